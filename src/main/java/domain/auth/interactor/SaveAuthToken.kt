/*
 * Wraps a raw token string and its type in an AuthToken and stores it on the IO dispatcher.
 */
package domain.auth.interactor

import com.telvero.android.domain.auth.repository.model.AuthToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.auth2.AuthRepository

/**
 * Saves the given authentication token in the repository.
 */
class SaveAuthToken(val authRepository: AuthRepository) {
    suspend fun execute(token: String, type: AuthToken.Type): Unit = withContext(Dispatchers.IO) {
        // Calls saveAuthToken, whereas SaveDummyAuthTokenContinuation calls updateAuthToken.
        authRepository.saveAuthToken(AuthToken(token, type))
    }
}
