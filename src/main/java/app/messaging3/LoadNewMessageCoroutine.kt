/*
 * Fetches messages ending at endId for the interactor's conversation, merges a successful result
 * as a non-first page and passes the list to onLoaded; the fetch result is always returned.
 */
package app.messaging3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.ChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadNewMessageCoroutine(
    interactor: ChatInteractor,
    endId: Int?,
    onLoaded: (List<ChatMessage>) -> Unit,
): Resource<*> {
    val resource = interactor.messageSyncService.fetchMessages(interactor.conversationId, endId = endId)

    if (resource is Resource.Success) {
        val loadMessagesResponse = resource.value
        val data = interactor.chatItemBuilder.mergeMessages(loadMessagesResponse, loadingFirstPage = false, hasFailedItems = true)

        // onLoaded is invoked on the main dispatcher, even though the fetch itself ran on IO.
        withContext(Dispatchers.Main) {
            onLoaded(data)
        }
    }

    return resource
}
