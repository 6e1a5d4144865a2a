package app.interceptors

import android.util.Base64
import app.helpers.AppHelpers
import authstore.AuthTokenStore
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * Encodes the stored user authorization token in Base64. Fetching the token and encoding it
 * run on [dispatcher].
 *
 * @param accountManager To acquire auth data from storage.
 */
class Base64AuthTokenEncoder(
    private val accountManager: AuthTokenStore,
) {
    private val dispatcher = Dispatchers.IO

    suspend fun generateBase64AuthToken(): String {
        return withContext(dispatcher) {
            // A missing or blank token yields an empty string instead of an encoded value.
            accountManager.getToken()?.token?.takeIf { it.isNotBlank() }?.let { token ->
                AppHelpers.authorizationValue(token).toByteArray(Charsets.UTF_8).let {
                    // NO_WRAP keeps the output on one line with no trailing newline.
                    Base64.encodeToString(it, Base64.NO_WRAP)
                }
            } ?: ""
        }
    }
}
