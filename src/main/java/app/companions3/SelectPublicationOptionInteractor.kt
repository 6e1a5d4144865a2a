/*
 * Sends the chosen option index and answer text to the repository's getAction on the IO dispatcher
 * and returns its result.
 */
package app.companions3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import companions.CompanionsRepository

class SelectPublicationOptionInteractor(val repository: CompanionsRepository) {

    suspend operator fun invoke(optionIndex: Int, answer: String) = withContext(Dispatchers.IO) {
        repository.getAction(optionIndex, answer)
    }
}
