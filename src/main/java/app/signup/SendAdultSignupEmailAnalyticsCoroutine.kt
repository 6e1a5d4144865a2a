/*
 * Runs the onboarding-email logger inside the analytics object's coroutine context, suspending the
 * caller until logging returns.
 */
package app.signup

import analytics2.OnboardingEmailLogger
import kotlinx.coroutines.withContext

suspend fun sendAdultSignupEmailAnalytics(viewModel: SignupViewModel) {
    val analyticsContext = viewModel.analytics.coroutineContext
    withContext(analyticsContext) {
        OnboardingEmailLogger(viewModel.analytics).logOnboardingEmail()
    }
}
