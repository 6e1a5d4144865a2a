/*
 * Resolves the current account into an analytics user type, reading only the first emission of the
 * account flow. The class is also a coroutine scope on the IO dispatcher under a supervisor job.
 */
package analytics2

import app.analytics2.AnalyticsValue
import com.telvero.android.domain.Resource
import domain.auth.interactor.GetCurrentAccountInteractor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers

class AccountUserTypeProvider(
    val analytics: AnalyticsTracker,
    val accountRepository: GetCurrentAccountInteractor,
) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + CoroutineName(AccountUserTypeProvider::class.java.simpleName) + Dispatchers.IO

    suspend fun getUserType(): AnalyticsValue? {
        // first() suspends until one value arrives and ignores later ones; a flow that completes
        // empty makes it throw.
        val resource = accountRepository.executeWithFlow(false).first()
        return if (resource is Resource.Success) {
            // The dummy check comes first, so a dummy account that is also a kid still reports
            // USER_TYPE_DUMMY.
            if (resource.value.isDummy) {
                AnalyticsValue.USER_TYPE_DUMMY
            } else {
                if (resource.value.isKid) {
                    AnalyticsValue.USER_TYPE_CHILD
                } else {
                    AnalyticsValue.USER_TYPE_ADULT
                }
            }
        } else {
            null
        }
    }
}
