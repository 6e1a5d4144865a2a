/*
 * Turns the repository's latest-companion timestamp into the shared loading flag of GetCompanions.
 * For each successful timestamp it combines the stored last timestamp with the stored seen flag
 * and decides whether a newer or still-unseen companion exists. When one does, it saves the
 * timestamp and clears the seen flag, then publishes the resulting boolean. Any non-success
 * resource sets the flag to false.
 */
package app.companions3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.companions.model.CompanionTimestamp
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class CheckNewlyAddedCompanions(
    private val getCompanions: GetCompanions
) {
    /**
     * Suspends for as long as the repository's timestamp flow keeps emitting, and hands every
     * emission to one collector bound to this GetCompanions.
     */
    suspend operator fun invoke () {
        getCompanions.repository.getLatestCompanionTimestamp().collect(
            CheckNewlyAddedCollector(
                getCompanions
            )
        )
    }

    class CheckNewlyAddedCollector(
        private val getCompanions: GetCompanions
    ): FlowCollector<Resource<CompanionTimestamp>> {
        override suspend fun emit(value: Resource<CompanionTimestamp>) {
            if (value !is Resource.Success) {
                getCompanions.loading.value = false
                return
            }

            // combine waits until both flows have emitted once, then reruns the check whenever
            // either one emits again. Collecting it here suspends this emit, so the next timestamp
            // waits until both user-context flows complete.
            combine(
                flow<String> {
                    LastAddedPathTimestamp(getCompanions).invoke(this)
                },
                flow<Boolean> {
                    HasSeenLatestAddedPath(getCompanions).invoke(this)
                }
            ) { lastTimestamp, hasSeenTimestamp ->
                NewlyAddedCompanionCheck(getCompanions, value).invoke(lastTimestamp, hasSeenTimestamp)
            }.collect(
                LoadingFlagSetter(getCompanions)
            )
        }

        class LoadingFlagSetter(private val getCompanions: GetCompanions): FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                getCompanions.loading.value = value
            }
        }

        class NewlyAddedCompanionCheck(
            private val getCompanions: GetCompanions,
            private val value: Resource.Success<CompanionTimestamp>
        ) {
            /**
             * Both true branches write the fresh createdAt first and then reset the seen flag,
             * before returning.
             */
            suspend operator fun invoke (
                lastTimestamp: String,
                hasSeenTimestamp: Boolean,
            ): Boolean {
                // An empty string means there is no stored timestamp, or the read failed, so the
                // first timestamp is always recorded and flagged.
                if (lastTimestamp.isEmpty()) {
                    SetLatestAddedPathTimestamp(
                        getCompanions,
                        value.data.createdAt
                    ).invoke()
                    SetHasSeenLatestAddedPath(
                        getCompanions,
                        false
                    ).invoke()
                    return true
                }

                val zoneDateFormatter = DateTimeFormatter.ISO_ZONED_DATE_TIME
                // Both strings must be ISO zoned date-times, or parse throws
                // DateTimeParseException out of this emit. For example, with the seen flag true
                // and equal times the result is false.
                val lastTime = ZonedDateTime
                    .parse(lastTimestamp, zoneDateFormatter)
                val freshTime = ZonedDateTime
                    .parse(value.data.createdAt, zoneDateFormatter)
                // Stays true while unseen even if the time is unchanged; the timestamp is
                // rewritten and the seen flag reset, so a newer companion stays unseen.
                if (!hasSeenTimestamp || lastTime.compareTo(freshTime) < 0) {
                    SetLatestAddedPathTimestamp(
                        getCompanions,
                        value.data.createdAt
                    ).invoke()
                    SetHasSeenLatestAddedPath(
                        getCompanions,
                        false
                    ).invoke()
                    return true
                }
                return false
            }
        }

    }
}
