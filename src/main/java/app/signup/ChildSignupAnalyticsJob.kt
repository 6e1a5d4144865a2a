/*
 * Runs onboardingIdentificationChildSuspend within the analytics coroutine context;
 * IdentificationViewCreatedJob launches it when a fresh signup starts.
 */
package app.signup

import analytics2.onboardingIdentificationChildSuspend
import kotlinx.coroutines.withContext

/**
 * Coroutine job extracted from SignupViewModel
 */
internal suspend fun ChildSignupAnalyticsJob(viewModel: SignupViewModel) {
        withContext(viewModel.analytics.coroutineContext) { viewModel.analytics.onboardingIdentificationChildSuspend() }
}
