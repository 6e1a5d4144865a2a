/*
 * Reads the stored token, or null, through GetDummyAuthToken's repository, staying on the caller's
 * dispatcher.
 */
package domain.auth.interactor

import com.telvero.android.domain.auth.repository.model.AuthToken

class GetDummyAuthTokenContinuation(
    private val getDummyAuthToken: GetDummyAuthToken
) {
    suspend fun invoke(): AuthToken? {
        return getDummyAuthToken.authRepository.getStoredToken()
    }
}
