/*
 * Logs an onboarding video start by invoking LogOnboardingVideoStartedContinuation with the
 * sign-up view model's analytics, switched onto the analytics object's coroutine context.
 */
package app.signup

import analytics2.LogOnboardingVideoStartedContinuation
import kotlinx.coroutines.withContext

class OnboardingVideoStartedAction(
    private val viewModel: SignupViewModel)
{
    suspend operator fun invoke() {
        val analytics = viewModel.analytics
        withContext(analytics.coroutineContext) {
            LogOnboardingVideoStartedContinuation(analytics)()
        }
    }
}
