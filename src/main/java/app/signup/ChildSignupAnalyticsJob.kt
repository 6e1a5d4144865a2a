package app.signup

import analytics2.OnboardingIdentificationChildSuspend
import kotlinx.coroutines.withContext

/**
 * Coroutine job extracted from SignupViewModel
 */
internal suspend fun ChildSignupAnalyticsJob(viewModel: SignupViewModel) {
        // Suspends until logging finishes on the analytics coroutine context.
        withContext(viewModel.analytics.coroutineContext) { OnboardingIdentificationChildSuspend(viewModel.analytics) }
}
