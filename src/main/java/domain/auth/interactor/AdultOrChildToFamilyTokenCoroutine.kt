/*
 * Switches the session to a family token and returns the family's users.
 */
package domain.auth.interactor

import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.auth.repository.model.FamilyTokenRequest
import com.telvero.android.domain.auth.repository.model.FamilyTokenResponse

class AdultOrChildToFamilyTokenCoroutine(
    private val deps: AdultOrChildToFamilyToken,
    private val forceRefresh: Boolean
) {

    suspend fun toFamilyToken(): Resource<*> {
        // The refresh and clearSession run before the request, so they happen even when the
        // request fails.
        deps.pinStore.refresh()
        deps.api.clearSession()
        val deviceToken = deps.cleanup.fetchDeviceToken()
        val response = deps.api.requestFamilyToken(FamilyTokenRequest(deviceToken), forceRefresh)
        if (response is Resource.Success) {
            // Only a successful response stores a token, typed FAMILY.
            deps.tokenStore.execute(response.value.token, AuthToken.Type.FAMILY)
        }
        // Callers get the users, not the token, from a successful response.
        return response.map { familyTokenResponse: FamilyTokenResponse -> familyTokenResponse.users }
    }
}
