/*
 * Holds the companions repository and a loading StateFlow, which starts false and which sibling
 * classes read and write.
 */
package app.companions3

import companions.CompanionsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class GetCompanions(
    val repository: CompanionsRepository
) {
    val loading = MutableStateFlow(false)
    suspend fun refresh() {
        withContext(Dispatchers.IO) {
            repository.refreshCompanions()
        }
    }
}
