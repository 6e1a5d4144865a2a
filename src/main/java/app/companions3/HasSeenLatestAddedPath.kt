/*
 * Reads the has-seen-latest-added-path user-context entry and passes it on to a given Boolean
 * collector, one value per repository emission. The value is true only when the result is a
 * success and the first entry with that key has the payload "true". A missing entry, any other
 * payload or a non-success resource all give false.
 */
package app.companions3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.userContext.model.UserContext
import kotlinx.coroutines.flow.FlowCollector

class HasSeenLatestAddedPath(
    private val companions: GetCompanions
) {
    suspend operator fun invoke(
        collector: FlowCollector<Boolean>
    ) {
        companions.repository.getUserContext(
            listOf("has-seen-latest-added-path")
        ).collect(
            HasSeenLatestAddedPathCollector(collector)
        )
    }

    class HasSeenLatestAddedPathCollector(
        private val collector: FlowCollector<Boolean>
    ): FlowCollector<Resource<List<UserContext>>> {
        override suspend fun emit(
            value: Resource<List<UserContext>>
        ) {
            collector.emit(
                if (value is Resource.Success)
                    value.data.firstOrNull {
                            it.key == "has-seen-latest-added-path"
                        }?.payload == "true"
                else false
            )
        }
    }
}
