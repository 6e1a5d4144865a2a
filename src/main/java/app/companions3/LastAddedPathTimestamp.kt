/*
 * Reads the latest-added-path-timestamp user-context entry and passes its payload on to a given
 * String collector, one value per repository emission. Only the first entry with the matching key
 * is used. A missing entry or a non-success resource becomes an empty string, which
 * CheckNewlyAddedCompanions treats as having no stored timestamp.
 */
package app.companions3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.userContext.model.UserContext
import kotlinx.coroutines.flow.FlowCollector

class LastAddedPathTimestamp(
    private val companions: GetCompanions
) {
    suspend operator fun invoke(
        collector: FlowCollector<String>
    ) {
        companions.repository.getUserContext(
            listOf("latest-added-path-timestamp")
        ).collect(
            LastAddedPathTimestampCollector(collector)
        )
    }

    class LastAddedPathTimestampCollector(
        private val collector: FlowCollector<String>
    ): FlowCollector<Resource<List<UserContext>>> {
        override suspend fun emit(
            value: Resource<List<UserContext>>
        ) {
            collector.emit(
                if (value is Resource.Success)
                    value.data.firstOrNull {
                        it.key == "latest-added-path-timestamp"
                    }?.payload ?: ""
                else ""
            )
        }
    }
}
