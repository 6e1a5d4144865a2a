/*
 * Posts a custom-emoji message to one conversation, with the emoji id as metadata, and on success
 * unmutes that conversation in the background.
 */
package app.messaging3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.messaging.model.OutgoingMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SendCustomEmojiMessageCall(
    private val repoScope: CoroutineScope,
    private val repo: SendCustomEmojiInteractor,
    private val chatId: Int,
    private val emojiId: String
) {
    suspend operator fun invoke(): Resource<MessageItem> {
        val res = repo.repo.postMessage(
            OutgoingMessage(
                conversationID = chatId,
                type = MessageItem.Type.CUSTOM_EMOJI,
                metadata = emojiId
            )
        )
        // The unmute is launched in repoScope and not awaited, so the post result returns at once;
        // a failed post leaves the mute state untouched.
        if (res is Resource.Success) repoScope.launch { repo.repo.setConversationMuted(chatId, false) }
        return res
    }
}
