/*
 * Requests an adult token, stores it as ADULT on success, and returns the adult from the response.
 */
package domain.auth.interactor

import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AdultTokenRequest
import com.telvero.android.domain.auth.repository.model.AdultTokenResponse
import com.telvero.android.domain.auth.repository.model.AuthToken

class SignInCoroutine(
    private val username: String,
    private val deps: SignIn,
    private val pin: String
) {

    suspend fun signIn(): Resource<*> {
        // The username is trimmed, lowercased and has each space turned into '-' before it goes
        // into magicLinkID, e.g. " Jo Ann " becomes "jo-ann"; pin is sent unchanged as email.
        val adultResponse = deps.api.requestAdultToken(AdultTokenRequest(email = pin, magicLinkID = username.trim().lowercase().replace(' ', '-')))
        if (adultResponse is Resource.Success) {
            deps.tokenStore.execute(adultResponse.value.token, AuthToken.Type.ADULT)
        }
        return adultResponse.map { adultTokenResponse: AdultTokenResponse -> adultTokenResponse.adult }
    }
}
