/*
 * Sends a normalised pin with the user id, stores the returned token as ADULT on success, and
 * returns the result with the body dropped.
 */
package domain.auth.interactor

import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.auth.repository.model.UpdatePinRequest
import com.telvero.android.domain.auth.repository.model.UpdatePinResponse
import java.util.Locale

class UpdatePinCoroutine(
    private val pin: String,
    private val userId: Int,
    private val deps: UpdatePin
) {

    suspend fun updatePin(): Resource<*> {
        // Lowercasing follows the default locale, e.g. " Ab Cd " becomes "ab-cd"; the field named
        // pin carries userId.
        val response = deps.api.updatePin(UpdatePinRequest(code = pin.trim().lowercase(Locale.getDefault()).replace(' ', '-'), pin = userId))
        if (response is Resource.Success) {
            deps.tokenStore.execute(response.value.token, AuthToken.Type.ADULT)
        }
        return response.map { _: UpdatePinResponse -> }
    }
}
