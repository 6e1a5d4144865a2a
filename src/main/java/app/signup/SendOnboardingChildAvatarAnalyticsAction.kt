/*
 * Logs the avatar picked during dummy onboarding by running OnboardingChildAvatarContinuation with
 * the dummy view model's analytics and avatarName, inside the analytics coroutine context, passing
 * the withContext scope.
 */
package app.signup

import analytics2.OnboardingChildAvatarContinuation
import kotlinx.coroutines.withContext

class SendOnboardingChildAvatarAnalyticsAction(private val viewModel: DummySignUpViewModel, private val avatarName: String) {
    suspend operator fun invoke() {
        val analytics = viewModel.analytics
        withContext(analytics.coroutineContext) {
            OnboardingChildAvatarContinuation(analytics, avatarName)(this)
        }
    }
}
