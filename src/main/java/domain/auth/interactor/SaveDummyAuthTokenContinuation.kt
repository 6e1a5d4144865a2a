/*
 * Captures a token and its type at construction, then on invoke passes them to the repository's
 * updateAuthToken on the caller's dispatcher.
 */
package domain.auth.interactor

import com.telvero.android.domain.auth.repository.model.AuthToken

class SaveDummyAuthTokenContinuation(
    private val saveDummyAuthToken: SaveDummyAuthToken,
    private val token: String,
    private val tokenType: AuthToken.Type
) {
    suspend fun invoke() {
        saveDummyAuthToken.authRepository.updateAuthToken(AuthToken(token, tokenType))
    }
}
