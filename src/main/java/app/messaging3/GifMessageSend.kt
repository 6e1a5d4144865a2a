/*
 * Posts a GIF message whose metadata is the GIF URL and returns the repository's result straight
 * away.
 */
package app.messaging3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.messaging.model.OutgoingMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GifMessageSend(
    private val holder: MessagingRepositoryHolder,
    private val conversationId: Int,
    private val gifUrl: String
) {
    operator fun invoke(scope: CoroutineScope): Resource<MessageItem> {
        val message = OutgoingMessage(
            conversationId,
            MessageItem.Type.GIF,
            metadata = gifUrl
        )
        return holder.repository.postMessage(message).apply {
            if(this is Resource.Success){
                // The unmute is launched in the given scope and not awaited, so the result returns
                // before it completes; it starts only after a successful post.
                scope.launch {
                    holder.repository.setConversationMuted(conversationId, false)
                }
            }

        }
    }
}
