/*
 * Implements MessagingService on top of UserContextApi, always with one fixed context ID.
 * sendMessage saves a key/payload entry, sendBatch fetches entries by key, and deleteMessage
 * removes an entry by key. Each method returns a cold flow that emits one Resource produced by
 * executeRequest.
 */
package usercontext

import app.messaging.MessagingService
import app.util2.executeRequest
import com.telvero.android.domain.Resource
import com.telvero.android.domain.userContext.model.UserContext
import kotlinx.coroutines.flow.flow

class UserContextRepositoryImpl(
    private val api: UserContextApi,
) : MessagingService {
    override fun sendMessage(key: String, payload: String) = flow<Resource<Unit>> {
        emit(
            executeRequest {
                api.saveUserContext(
                    contextID = "telvero-app", UserContext(key = key, payload = payload)
                )
            }.mapSuccess(SaveResultMapper)
        )
    }

    /**
     * Performs a GET and emits the stored entries for the given keys, passed through
     * UserContextsMapper unchanged.
     */
    override fun sendBatch(keys: List<String>) = flow<Resource<List<UserContext>>> {
        emit(
            executeRequest { api.getUserContextsByKeys("telvero-app", keys) }
                .mapSuccess(UserContextsMapper)
        )
    }

    override fun deleteMessage(key: String) = flow<Resource<Unit>> {
        emit(
            executeRequest { api.deleteUserContext(contextID = "telvero-app", key = key) }
                .mapSuccess(DeleteResultMapper)
        )
    }
}

/**
 * Both Unit mappers discard the response, so a success carries only Unit.
 */
internal object SaveResultMapper : (Unit) -> Unit {
    override fun invoke(result: Unit) {

    }
}

internal object UserContextsMapper : (List<UserContext>) -> List<UserContext> {
    override fun invoke(list: List<UserContext>): List<UserContext> {
        return list
    }
}

internal object DeleteResultMapper : (Unit) -> Unit {
    override fun invoke(result: Unit) {

    }
}
