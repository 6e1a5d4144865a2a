package app.companion

import app.pathstore.PathStoreApi
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.Flow

class CompanionByIdAction(
    val store: PathStoreApi,
    val mode: Int
) {

    // Mode 0 uses deletePath, any other mode uses getPathDetails
    fun get(companionId: String): Flow<Resource<Unit>> {
        when (mode) {
            1 -> return store.getPathDetails(companionId)
            0 -> return store.deletePath(companionId)
        }
        // Modes other than 0 and 1 end up here and behave like mode 1.
        return store.getPathDetails(companionId)
    }
}
