/*
 * Records the grown-up onboarding click, running the suspend analytics call inside the analytics
 * object's own coroutine context rather than the caller's.
 */
package app.signup

import analytics2.onboardingGrownUpSuspend
import kotlinx.coroutines.withContext

class OnboardingGrownUpClickedAction(
    private val viewModel: SignupViewModel
) {
    suspend operator fun invoke() {
        val analytics = viewModel.analytics
        withContext(analytics.coroutineContext) {
            analytics.onboardingGrownUpSuspend()
        }
    }
}
