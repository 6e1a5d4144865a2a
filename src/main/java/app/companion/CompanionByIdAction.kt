package app.companion

import app.pathstore.PathStoreApi
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.Flow

class CompanionByIdAction(
    val store: PathStoreApi,
    val mode: Int
) {

    // Mode 0 uses getFollowRequestTimestamp, any other mode uses getStoreCompanionById
    operator fun invoke(companionId: String): Flow<Resource<Any?>> {
        when (mode) {
            1 -> return store.getStoreCompanionById(companionId)
            0 -> return store.getFollowRequestTimestamp(companionId)
        }
        // Modes other than 0 and 1 end up here and behave like mode 1.
        return store.getStoreCompanionById(companionId)
    }
}
