/*
 * Fetches the contact status for a conversation, returns any non-success result as is, and
 * otherwise forces an unread-state sync and reports success.
 */
package app.messaging3

import com.telvero.android.domain.Resource

class DeleteConversationCoroutine(
    private val interactor: DeleteConversationInteractor,
    private val conversationId: Int
) {
    suspend operator fun invoke(): Resource<Unit> {
        val statusResult = interactor.repository.getContactStatus(conversationId)
        if (statusResult !is Resource.Success) {
            return statusResult
        }
        // The sync's result is discarded, so success is returned whatever it yields.
        interactor.repository.getUnreadState(forceSync = true)
        return Resource.Success(Unit)
    }
}
