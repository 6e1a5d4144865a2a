/*
 * Loads the scheduled publications from the repository on the IO dispatcher, off the caller's
 * thread.
 */
package app.companions3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import companions.CompanionsRepository

class GetScheduledPublicationsInteractor(val repository: CompanionsRepository) {

    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        repository.getScheduledPublications()
    }
}
