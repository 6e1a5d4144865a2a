/*
 * Logs the adult sign-up click through the sign-up view model's analytics, running the call on the
 * analytics object's coroutine context.
 */
package app.signup

import analytics2.logAdultSignupClickedContinuation
import kotlinx.coroutines.withContext

class SendAdultSignupAnalyticsAction(private val viewModel: SignupViewModel) {
    suspend operator fun invoke() {
        val analytics = viewModel.analytics
        withContext(analytics.coroutineContext) {
            analytics.logAdultSignupClickedContinuation()
        }
    }
}
