/*
 * Builds a flow that sends a mute or unmute request for a companion and maps each emitted
 * resource: non-success resources go through mapError, and each success refreshes the companions
 * before emitting Success(Unit).
 */
package app.companions3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.companions.model.Mute
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import companions.CompanionsRepository

class MuteCompanionInteractor(val repository: CompanionsRepository) {

    /**
     * Nothing runs until the returned flow is collected, and the refresh runs on IO inside map, so
     * collection waits for it.
     */
    operator fun invoke(companionId: String, muted: Boolean): Flow<Resource<Unit>> =
        repository.muteCompanion(companionId, Mute(muted)).map { resource ->
            if (resource !is Resource.Success) {
                resource.mapError()
            } else {
                // Reload the companions so the mute state is reflected
                withContext(Dispatchers.IO) {
                    repository.refreshCompanions()
                }
                Resource.Success(Unit)
            }
        }
}
