package app.signup

import kotlinx.coroutines.withContext

/**
 * Switches to the analytics object's own context and suspends until the event call returns.
 */
suspend fun sendOnboardingFinishedAnalytics(viewModel: DummySignUpViewModel) {
    val analyticsContext = viewModel.analytics.coroutineContext
    withContext(analyticsContext) {
        viewModel.analytics.onboardingChildFinished()
    }
}
