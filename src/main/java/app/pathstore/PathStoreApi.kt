package app.pathstore

import com.telvero.android.domain.pathstore.model.FollowPathRequest
import o50.l0

/**
 * Every call returns an l0 of the response type. deletePath takes a path, not a uuid.
 */
interface PathStoreApi {

    fun getPath(uuid: String): l0<PathStoreRecord>

    fun followPath(request: FollowPathRequest): l0<Unit>

    fun getFollowedPaths(): l0<List<FollowedPathRecord>>

    fun unfollowPath(uuid: String): l0<Unit>

    fun getPathDetails(uuid: String): l0<PathDetails>

    fun deletePath(path: String): l0<Unit>
}
