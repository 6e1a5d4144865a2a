/*
 * Marks a companion as read through the repository and, only when that succeeds, refreshes the
 * companions, all on the IO dispatcher.
 */
package app.companions3

import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import companions.CompanionsRepository

class MarkCompanionAsReadInteractor(val repository: CompanionsRepository) {

    suspend operator fun invoke(companionId: String): Resource<Unit> = withContext(Dispatchers.IO) {
        val resource = repository.markCompanionAsRead(companionId)
        // Any non-success resource is returned unchanged, and no refresh happens.
        if (resource !is Resource.Success) {
            return@withContext resource
        }
        // Reload the companions so the read state is reflected
        repository.refreshCompanions()
        Resource.Success(Unit)
    }
}
