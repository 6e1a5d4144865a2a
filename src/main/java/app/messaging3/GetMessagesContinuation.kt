/*
 * Loads a chat's messages between optional start and end ids and the sticker list at the same
 * time. It then rewrites sticker messages in place so that plain sticker bodies become sticker
 * URLs and sticker-pack stickers get thumbnail assets. A failure of either request is returned
 * through mapError.
 */
package app.messaging3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.MessageItem
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import stickers3.StickersLoader

class GetMessagesContinuation(
    private val repository: MessageSyncService,
    private val chatId: Int,
    private val startId: Int?,
    private val endId: Int?,
) {
    suspend operator fun invoke(): Resource<*> = coroutineScope {
        val requestMessages = async(start = CoroutineStart.LAZY) { repository.repository.getMessages(chatId, startId, endId) }
        val requestStickers = async(start = CoroutineStart.LAZY) {
            StickersLoader(repository.messageStore).execute()
        }
        // Both deferreds are lazy, so these two starts launch them together before either is
        // awaited. coroutineScope still waits for the sticker request to finish, even when the
        // messages request fails.
        requestMessages.start()
        requestStickers.start()

        val messages = requestMessages.await()
        if (messages is Resource.Success) {
            val stickers = requestStickers.await()
            if (stickers is Resource.Success) {
                val stickerList = stickers.value
                messages.value.messages.forEach { message ->
                    if (message.type == MessageItem.Type.STICKER) {
                        // A STICKER body such as ":smile:" is compared as "smile" with each
                        // sticker id. On a match, the body is overwritten with that sticker's URL.
                        stickerList.forEach { sticker ->
                            if (sticker.id == message.body?.replace(":", "")) message.body = sticker.url
                        }
                    }
                    if (message.type == MessageItem.Type.STICKER_PACK_STICKER) {
                        val packMessage = message as MessageItem.Message
                        // A missing sticker or URL sends an empty string to parseAssets.
                        val url = packMessage.sticker?.url.orEmpty()
                        val assets = repository.settings.parseAssets(url)
                        packMessage.sticker?.thumbAssets = assets
                    }
                }
                messages
            } else {
                stickers.mapError()
            }
        } else {
            messages.mapError()
        }
    }
}
