/*
 * Declares the path store's companion operations: following and unfollowing a companion by ID,
 * requesting to follow a path, and fetching followed-companion notifications, a companion's store
 * details and its follow request timestamp.
 */
package app.pathstore

import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.ItemRequest
import com.telvero.android.domain.notification.model.Notifications
import com.telvero.android.domain.pathstore.model.FollowPathRequest
import com.telvero.android.domain.pathstore.model.PathStoreCompanion
import kotlinx.coroutines.flow.Flow

/**
 * Every call returns a cold flow of one Resource of the response type.
 */
interface PathStoreApi {

    fun followCompanion(companionId: String): Flow<Resource<Unit>>

    /**
     * The nullable ItemRequest lets a response carry no request item.
     */
    fun requestToFollowPath(request: FollowPathRequest): Flow<Resource<ItemRequest?>>

    fun getCompanionFollowedNotifications(): Flow<Resource<Notifications>>

    fun unfollowCompanion(companionId: String): Flow<Resource<Unit>>

    fun getStoreCompanionById(companionId: String): Flow<Resource<PathStoreCompanion>>

    fun getFollowRequestTimestamp(companionId: String): Flow<Resource<ItemRequest?>>
}
