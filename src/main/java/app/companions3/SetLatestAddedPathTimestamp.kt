/*
 * Stores the given timestamp string under latest-added-path-timestamp, the entry that
 * LastAddedPathTimestamp reads back. The update runs on the IO dispatcher, and the call returns
 * once its flow completes, with every emitted result discarded.
 */
package app.companions3

import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class SetLatestAddedPathTimestamp(
    private val getCompanions: GetCompanions,
    private val timestamp: String
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            getCompanions.repository.updateCompanion(
                "latest-added-path-timestamp",
                timestamp
            ).collect(
                SetLatestAddedPathTimestampCollector
            )
        }
    }

    object SetLatestAddedPathTimestampCollector: FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            // DO NOTHING
        }
    }
}
