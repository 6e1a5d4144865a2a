/*
 * Bundles the account, signup, shared-preferences, tracker and subscription sources that
 * SendUserPropertiesInvoke reads when it sends user properties, and resets the analytics user
 * identity.
 */
package analytics2

import domain.auth.interactor.GetCurrentAccountInteractor
import app.auth2.AuthRepository
import app.wallet.SubscriptionInfoSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage2.SharedPrefsInteractor

class SendAnalyticsUserProperties(
    val authRepository: GetCurrentAccountInteractor,
    val signupRepository: AuthRepository,
    val analyticsClient: SharedPrefsInteractor,
    val analyticsTracker: AnalyticsTracker,
    val subscriptionRepository: SubscriptionInfoSource
) {

    /**
     * Runs on the IO dispatcher and first resets the tracker identity, then calls
     * clearSavedUserIdContinuation, so both steps finish in that order before the call returns.
     */
    suspend fun resetUserIdentity() {
        withContext(Dispatchers.IO) {
            ResetUserIdentityContinuation(analyticsTracker)()
            clearSavedUserIdContinuation()
        }
    }
}
