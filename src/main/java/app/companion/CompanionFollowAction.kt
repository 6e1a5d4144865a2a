/*
 * Turns a follow or unfollow store call into a Flow of Resource<Unit>. invoke picks the store call
 * by mode and wraps its flow together with this action, so the wrapper can reach followRepository.
 * Each success triggers a companion refresh before a Unit success goes downstream.
 */
package app.companion

import app.pathstore.PathStoreApi
import com.telvero.android.domain.Resource
import companions.CompanionsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CompanionFollowAction(
    val store: PathStoreApi,
    val followRepository: CompanionsRepository,
    val mode: Int
) {
    // Mode 0 follows the companion, any other mode unfollows it
    operator fun invoke(companionId: String): Flow<Resource<Unit>> {
        when (mode) {
            0 -> {
                return FollowCompanionFlow(
                    store.followCompanion(companionId),
                    this
                )
            }
            else -> {
                return UnfollowCompanionFlow(
                    store.unfollowCompanion(companionId),
                    this
                )
            }
        }
    }

    /**
     * This is a cold flow: nothing reaches the store result until collect is called, and each
     * collection collects source again.
     */
    class FollowCompanionFlow(
        private val source: Flow<Resource<Any?>>,
        private val followCompanion: CompanionFollowAction
    ) : Flow<Resource<Unit>> {
        override suspend fun collect(collector: FlowCollector<Resource<Unit>>) {
            source.collect(object : FlowCollector<Resource<Any?>> {
                override suspend fun emit(value: Resource<Any?>) {
                    val result: Resource<Unit> = if (value is Resource.Success) {
                        // This runs before the success is emitted, so downstream sees Success only
                        // after the refresh call returns.
                        followCompanion.followRepository.refreshCompanions()
                        Resource.Success(Unit)
                    } else
                        value.mapError()
                    collector.emit(result)
                }
            })
        }
    }
}
