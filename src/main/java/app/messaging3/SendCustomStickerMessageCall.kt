/*
 * Posts a custom-sticker message to one conversation, with the sticker id as metadata, and on
 * success unmutes that conversation in the background.
 */
package app.messaging3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.messaging.model.OutgoingMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SendCustomStickerMessageCall(
    private val repoScope: CoroutineScope,
    private val repo: SendCustomStickerInteractor,
    private val chatId: Int,
    private val stickerId: String
) {
    suspend operator fun invoke(): Resource<MessageItem> {
        val res = repo.repo.postMessage(
            OutgoingMessage(
                conversationID = chatId,
                type = MessageItem.Type.CUSTOM_STICKER,
                metadata = stickerId
            )
        )
        // The unmute is launched in repoScope and not awaited, so the post result returns at once;
        // a failed post leaves the mute state untouched.
        if (res is Resource.Success) repoScope.launch { repo.repo.setConversationMuted(chatId, false) }
        return res
    }
}
