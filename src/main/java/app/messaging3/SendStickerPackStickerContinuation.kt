/*
 * Posts a sticker-pack sticker as an outgoing message. On success, it fills the returned item's
 * thumbnail assets from the sticker URL. The post and the parsing run on the caller's thread, and
 * only the unmuting of the conversation is launched in the given scope.
 */
package app.messaging3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.messaging.model.OutgoingMessage
import com.telvero.android.domain.stickers.model.StickerPackSticker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SendStickerPackStickerContinuation(
    private val deps: StickerMessageDeps,
    private val chatId: Int,
    private val sticker: StickerPackSticker,
) {
    operator fun invoke(scope: CoroutineScope): Resource<MessageItem> {
        val response = deps.messageRepository.postMessage(
            OutgoingMessage(chatId, MessageItem.Type.STICKER_PACK_STICKER, stickerID = sticker.id),
        )
        val result = when (response) {
            is Resource.Success -> {
                val item = response.value
                val url = item.sticker?.url.orEmpty()
                val assets = deps.stickerAssets.parseAssets(url)
                item.sticker?.thumbAssets = assets
                // Wraps the same item, which now carries its assets, in a new Success.
                Resource.Success(item)
            }
            else -> response.mapError()
        }
        if (result is Resource.Success) {
            // Unmuting runs only after a successful send. The result is returned without waiting
            // for the unmute to finish.
            scope.launch { deps.messageRepository.setConversationMuted(chatId, false) }
        }
        return result
    }
}
