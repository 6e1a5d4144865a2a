/*
 * Writes the has-seen-latest-added-path entry as the text of the seen flag, either "true" or
 * "false", which HasSeenLatestAddedPath reads back. The update runs on the IO dispatcher, and the
 * call returns once its flow completes, with every emitted result discarded.
 */
package app.companions3

import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class SetHasSeenLatestAddedPath(
    private val getCompanions: GetCompanions,
    private val seen: Boolean
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            getCompanions.repository.updateCompanion(
                "has-seen-latest-added-path",
                seen.toString()
            ).collect(
                HasSeenLatestAddedPathSetCollector
            )
        }
    }

    object HasSeenLatestAddedPathSetCollector: FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            // DO NOTHING
        }
    }
}
