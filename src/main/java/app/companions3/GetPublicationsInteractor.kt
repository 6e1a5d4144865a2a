/*
 * Fetches a companion's publications from the repository on the IO dispatcher, optionally paged by
 * limit and offset.
 */
package app.companions3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import companions.CompanionsRepository

class GetPublicationsInteractor(val repository: CompanionsRepository) {

    /**
     * A call with only an id passes null limit and offset, the same as the defaulted overload
     * below.
     */
    suspend operator fun invoke(companionId: String) = withContext(Dispatchers.IO) {
        repository.getPublications(companionId, null, null)
    }

    suspend operator fun invoke(companionId: String, limit: Int? = null, offset: Int? = null) =
        withContext(Dispatchers.IO) {
            repository.getPublications(companionId, limit, offset)
        }
}
