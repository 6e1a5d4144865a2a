package app.chat

import app.messaging3.ChatInteractor
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.ChatMessage

/**
 * Drops a message that failed to send from the chat cache, as the retry sheet's delete option
 * asks, and publishes the rebuilt list through onUpdate.
 */
fun ChatInteractor.deleteFailedMessage(item: ChatItem, onUpdate: (List<ChatMessage>) -> Unit) {
    with(chatItemBuilder) {
        itemCache.itemsByKey[cacheKey]?.remove(item)
    }
    onUpdate(chatItemBuilder.buildDisplayList())
}
