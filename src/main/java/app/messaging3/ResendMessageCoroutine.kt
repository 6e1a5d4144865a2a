/*
 * Sends a chat item again. It drops the item from the builder's cache list, rebuilds a
 * LocalChatMessage of the matching kind from the item's fields, and sends it through
 * sendChatMessageCoroutine in the interactor's coroutine context. Items that are not Sendable
 * yield null and change nothing.
 */
package app.messaging3

import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.ChatMessage
import com.telvero.android.domain.messaging.model.LocalChatMessage
import com.telvero.android.domain.messaging.model.Sendable
import kotlinx.coroutines.withContext

suspend fun resendMessageCoroutine(
    item: ChatItem,
    interactor: ChatInteractor,
    onLoaded: (List<ChatMessage>) -> Unit,
): Any? {
    // Returning here, before the cache removal, leaves non-Sendable items in the cache.
    if (item !is Sendable) return null

    // The old entry leaves the list under cacheKey before the send starts; if no list exists for
    // that key, nothing is removed.
    with(interactor.chatItemBuilder) {
        itemCache.itemsByKey[cacheKey]?.remove(item)
    }

    // Null optional paths and metadata become empty strings; StickerAsset needs a non-null sticker
    // and throws otherwise.
    val message = when (item) {
        is ChatItem.Text -> LocalChatMessage.Text(
            item.text
        )
        is ChatItem.Sticker -> LocalChatMessage.Sticker(
            item.url,
            item.localFilePath
        )
        is ChatItem.Gif -> LocalChatMessage.Gif(
            item.gifUrl,
            item.metadata ?: ""
        )
        is ChatItem.CustomSticker -> LocalChatMessage.CustomSticker(
            item.metadata ?: ""
        )
        is ChatItem.CustomEmoji -> LocalChatMessage.CustomEmoji(
            item.metadata ?: ""
        )
        is ChatItem.Audio -> LocalChatMessage.Audio(
            item.localFilePath ?: "",
            item.levels,
            item.duration.toLong()
        )
        is ChatItem.Video -> LocalChatMessage.Video(
            item.localFilePath ?: "",
            item.localPreviewFilePath ?: "",
            item.duration,
            item.width,
            item.height
        )
        is ChatItem.Photo -> LocalChatMessage.Photo(
            item.localFilePath ?: "",
            item.width,
            item.height
        )
        is ChatItem.StickerAsset -> LocalChatMessage.StickerPackAsset(
            item.sticker!!
        )
        else -> error("Non-Sendable type cannot be converted to local message")
    }

    val coroutineContext = interactor.coroutineContext
    // The Resource from the send is returned as this function's result.
    return withContext(coroutineContext) {
        sendChatMessageCoroutine(interactor, message, item, onLoaded)
    }
}
