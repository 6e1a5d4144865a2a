/*
 * Requests a child token for the given adult and child ids together with this device's token,
 * stores it as a CHILD token when the request succeeds, and returns the result with the response
 * body dropped.
 */
package domain.auth.interactor

import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.auth.repository.model.ChildTokenRequest
import com.telvero.android.domain.auth.repository.model.ChildTokenResponse

class AdultOrFamilyToChildTokenCoroutine(
    private val adultId: Int,
    private val childId: Int,
    private val deps: VerifyAndChangeEmailInteractor
) {

    suspend fun toChildToken(): Resource<*> {
        val deviceToken = deps.deviceInfo.fetchDeviceToken()
        // Both ids and the device token go into one request; nothing checks them beforehand.
        val request = ChildTokenRequest(adultId, childId, deviceToken)
        val response = deps.repository.requestChildToken(request)
        if (response is Resource.Success) {
            deps.tokenStore.execute(response.value.token, AuthToken.Type.CHILD)
        }
        // Refreshes on success and on failure alike, after any token has been stored.
        deps.progress.refresh()
        return response.map { _: ChildTokenResponse -> }
    }
}
