/*
 * Adapts an unfollow store flow to Resource<Unit>, refreshing the companions repository through
 * the owning action on each success.
 */
package app.companion

import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnfollowCompanionFlow(
    private val source: Flow<Resource<Any?>>,
    private val followCompanion: CompanionFollowAction
) : Flow<Resource<Unit>> {
    override suspend fun collect(collector: FlowCollector<Resource<Unit>>) {
        source.collect(object : FlowCollector<Resource<Any?>> {
            override suspend fun emit(value: Resource<Any?>) {
                // Success payloads are discarded, and other states go through mapError so that
                // their type becomes Resource<Unit>.
                val result: Resource<Unit> = if (value is Resource.Success) {
                    followCompanion.followRepository.refreshCompanions()
                    Resource.Success(Unit)
                } else
                    value.mapError()
                collector.emit(result)
            }
        })
    }
}
