/*
 * Fetches more messages for the conversation and keeps the chat item builder's placeholder row in
 * step with the request. A TryAgain row is turned back into LoadMore before the fetch, and
 * LoadMore rows become TryAgain if it fails. Each list change is published through onLoaded on the
 * main dispatcher.
 */
package app.messaging3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.ChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadMoreMessagesContinuation(
    private val interactor: ChatInteractor,
    private val chatId: Int,
    private val onLoaded: (List<ChatMessage>) -> Unit,
) {
    suspend operator fun invoke(): Resource<*> {
        val builder = interactor.chatItemBuilder
        // Publishing the reset before the request lets the list show the LoadMore row while the
        // fetch runs.
        if (builder.messages.any { it is ChatItem.TryAgain }) {
            builder.messages = builder.messages.map {
                if (it is ChatItem.TryAgain) ChatItem.LoadMore(-1, lastMessageId = chatId) else it
            }
            withContext(Dispatchers.Main) { onLoaded(builder.messages) }
        }
        val result = interactor.messageSyncService.fetchMessages(interactor.conversationId, chatId)
        if (result is Resource.Success) {
            // On success, the fetched messages are merged into the builder's list, and the merged
            // list is what gets published.
            val merged = builder.mergeMessages(result.value, false, false)
            withContext(Dispatchers.Main) { onLoaded(merged) }
        } else {
            builder.messages = builder.messages.map {
                if (it is ChatItem.LoadMore) ChatItem.TryAgain(-2, lastMessageId = chatId) else it
            }
            withContext(Dispatchers.Main) { onLoaded(builder.messages) }
        }
        // The raw result is returned whether or not it succeeded, so callers also see errors.
        return result
    }
}
