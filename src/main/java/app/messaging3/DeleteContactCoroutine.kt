/*
 * Blocks a contact through the repository; on success it forces an unread-state sync, then deletes
 * the conversation with the contact's id, returning the block result.
 */
package app.messaging3

import com.telvero.android.domain.Resource
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class DeleteContactCoroutine(
    private val interactor: DeleteContactInteractor,
    private val contactId: Int,
    private val userId: Int?
) {
    suspend fun execute(): Resource<Unit> {
        val repository = interactor.repository
        val result = repository.blockContact(contactId, userId)

        if (result is Resource.Success) {
            // Awaiting here keeps the deletion after the sync; if the sync throws, the deletion is
            // skipped.
            coroutineScope {
                async { repository.getUnreadState(forceSync = true) }.await()
            }
            repository.deleteConversation(contactId)
        }

        return result
    }
}
