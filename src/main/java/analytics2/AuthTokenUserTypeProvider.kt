/*
 * Derives an analytics user type from the stored auth token's type rather than from the account,
 * for use as an event parameter. The class is also a coroutine scope on the IO dispatcher under a
 * supervisor job.
 */
package analytics2

import app.analytics2.AnalyticsValue
import com.telvero.android.domain.auth.repository.model.AuthToken
import domain.auth.interactor.GetAuthTokenInteractor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers

class AuthTokenUserTypeProvider(
    val analytics: AnalyticsTracker,
    val authTokenRepository: GetAuthTokenInteractor,
) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + CoroutineName(AuthTokenUserTypeProvider::class.java.simpleName) + Dispatchers.IO

    suspend fun getUserType(): AnalyticsValue? {
        val token = authTokenRepository.getToken()
        // A null token and any type other than ADULT or CHILD both fall to the else branch and
        // yield null.
        return when (token?.type) {
            AuthToken.Type.ADULT -> {
                AnalyticsValue.USER_TYPE_ADULT
            }

            AuthToken.Type.CHILD -> {
                AnalyticsValue.USER_TYPE_CHILD
            }

            else -> null
        }
    }
}
