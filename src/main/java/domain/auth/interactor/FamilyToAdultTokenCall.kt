/*
 * Requests an adult token for accountId, sending targetId and the device token fetched from the
 * provider. A successful response's token is stored with type ADULT. The progress repository is
 * refreshed on success and on failure alike. The caller gets the response mapped through a handler
 * that returns Unit.
 */
package domain.auth.interactor

import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AdultTokenRequest
import com.telvero.android.domain.auth.repository.model.AdultTokenResponse
import com.telvero.android.domain.auth.repository.model.AuthToken

class FamilyToAdultTokenCall(private val accountId : Int,
                             private val targetId : Int,
                             private val interactor : FamilyToAdultTokenInteractor)
{
    /**
     * Ignores the response, so the caller's result carries no token, only the outcome.
     */
    private object FamilyToAdultTokenResponseHandler : (AdultTokenResponse) -> Unit
    {
        override fun invoke(response: AdultTokenResponse)
        {
        }
    }

    suspend operator fun invoke(): Resource<Unit>
    {
        val input = AdultTokenRequest(accountId, targetId, null, null, interactor.deviceInfo.fetchDeviceToken())
        val tokenResponse = interactor.repository.requestAdultToken(input)
        if (tokenResponse is Resource.Success)
        {
            interactor.tokenStore.execute(tokenResponse.value.token, AuthToken.Type.ADULT)
        }
        interactor.progress.refresh()

        return tokenResponse.map(FamilyToAdultTokenResponseHandler)
    }
}
