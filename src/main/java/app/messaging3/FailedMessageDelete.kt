/*
 * Drops a message from the cache, rebuilds the display list and passes it to the callback on the
 * main thread.
 */
package app.messaging3

import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.ChatMessage
import com.telvero.android.domain.messaging.model.Sendable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FailedMessageDelete(
    private val item: ChatItem,
    private val holder: ChatInteractor,
    private val callback: (List<ChatMessage>) -> Unit
) {
    suspend operator fun invoke() {
        // Only Sendable items are handled; any other item leaves the cache alone and the callback
        // is not called.
        when (item) {
            is Sendable -> {
                holder.chatItemBuilder.apply {
                    // If there is no list for cacheKey, nothing is removed.
                    itemCache.itemsByKey[cacheKey]?.remove(item)
                }
                val messages = holder.chatItemBuilder.buildDisplayList()
                withContext(Dispatchers.Main) {
                    callback(messages)
                }
            }
            else -> Unit
        }
    }
}
