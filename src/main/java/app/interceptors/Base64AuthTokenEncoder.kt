package app.interceptors

import android.util.Base64
import androidx.compose.ui.platform.z2_2
import authstore.AuthTokenStore
import j50.a_2
import kotlinx.coroutines.withContext
import app.util3.j0_2

/**
 * Encodes the stored user authorization token in Base64. Fetching the token and encoding it
 * run on [dispatcher].
 *
 * @param accountManager To acquire auth data from storage.
 */
class Base64AuthTokenEncoder(
    private val accountManager: AuthTokenStore,
) {
    private val dispatcher = j0_2.b

    suspend fun generateBase64AuthToken(): String {
        return withContext(dispatcher) {
            // A missing or blank token yields an empty string instead of an encoded value.
            accountManager.getToken()?.token?.takeIf { it.isNotBlank() }?.let { token ->
                z2_2.k(token).toByteArray(a_2.b).let {
                    // NO_WRAP keeps the output on one line with no trailing newline.
                    Base64.encodeToString(it, Base64.NO_WRAP)
                }
            } ?: ""
        }
    }
}
