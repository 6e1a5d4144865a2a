package app.companion

import app.pathstore.PathStoreApi
import com.telvero.android.domain.Resource
import com.telvero.android.domain.pathstore.model.FollowPathRequest
import kotlinx.coroutines.flow.Flow

class CompanionByIdAction(
    val store: PathStoreApi,
    val mode: Int
) {

    // Mode 0 uses getFollowRequestTimestamp, mode 2 requestToFollowPath for plgIDs, any other mode uses getStoreCompanionById
    operator fun invoke(companionId: String, plgIDs: List<Int> = emptyList()): Flow<Resource<Any?>> {
        when (mode) {
            1 -> return store.getStoreCompanionById(companionId)
            2 -> return store.requestToFollowPath(FollowPathRequest(plgIDs, companionId))
            0 -> return store.getFollowRequestTimestamp(companionId)
        }
        // Modes other than 0, 1 and 2 end up here and behave like mode 1.
        return store.getStoreCompanionById(companionId)
    }
}
