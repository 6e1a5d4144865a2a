/*
 * Turns CompanionFollowApi calls into the flows that PathStoreApi expects. Each method returns a
 * cold flow that runs one remote call through AppUtils.executeRequest when it is collected. The
 * result is reshaped with mapSuccess and emitted as a single Resource. Nothing is cached, so
 * collecting the same flow again repeats the request. The remote source is the only state the
 * class holds.
 */
package com.telvero.android.data.pathstore

import app.pathstore.PathStoreApi
import app.companion.follow.CompanionFollowApi
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.ItemRequest
import com.telvero.android.domain.notification.model.Notifications
import com.telvero.android.domain.pathstore.model.FollowPathRequest
import com.telvero.android.domain.pathstore.model.PathStoreCompanion
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PathStoreRepositoryImpl(
    private val remoteSource: CompanionFollowApi
) : PathStoreApi {

    override fun followCompanion(companionId: String): Flow<Resource<Unit>> {
        return flow {
            val result = AppUtils.executeRequest {
                remoteSource.followCompanion(companionId)
            }.mapSuccess { }
            emit(result)
        }
    }

    override fun requestToFollowPath(request: FollowPathRequest): Flow<Resource<ItemRequest?>> {
        return flow {
            val result = AppUtils.executeRequest {
                remoteSource.requestFollow(request)
            }.mapSuccess { it.followRequestTimestamps?.toModel() }
            emit(result)
        }
    }

    override fun getCompanionFollowedNotifications(): Flow<Resource<Notifications>> {
        return flow {
            val result = AppUtils.executeRequest {
                remoteSource.getFollowNotifications()
            }.mapSuccess { it.toModel() }
            emit(result)
        }
    }

    override fun unfollowCompanion(companionId: String): Flow<Resource<Unit>> {
        return flow {
            val result = AppUtils.executeRequest {
                remoteSource.unfollowCompanion(companionId)
            }.mapSuccess { }
            emit(result)
        }
    }

    override fun getStoreCompanionById(companionId: String): Flow<Resource<PathStoreCompanion>> {
        return flow {
            val result = AppUtils.executeRequest {
                remoteSource.getCompanionStore(companionId)
            }.mapSuccess { it }
            emit(result)
        }
    }

    override fun getFollowRequestTimestamp(companionId: String): Flow<Resource<ItemRequest?>> {
        return flow {
            val result = AppUtils.executeRequest {
                remoteSource.getFollowTimestamps(companionId)
            }.mapSuccess { it?.followRequestTimestamps?.toModel() }
            emit(result)
        }
    }
}
