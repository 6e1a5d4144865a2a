/*
 * Invokes the child-finished continuation on a scope built from the analytics context, suspending
 * the caller until it returns.
 */
package app.signup

import analytics2.OnboardingChildFinishedContinuation
import kotlinx.coroutines.withContext

suspend fun sendOnboardingFinishedAnalytics(viewModel: DummySignUpViewModel) {
    val analyticsContext = viewModel.analytics.coroutineContext
    withContext(analyticsContext) {
        OnboardingChildFinishedContinuation(viewModel.analytics)(this)
    }
}
