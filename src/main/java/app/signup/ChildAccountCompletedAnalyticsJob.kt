/*
 * Records child-account completion through analytics with the link-flow flag, switching to the
 * analytics coroutine context and suspending until that call returns.
 */
package app.signup

import analytics2.logChildAccountComplete
import kotlinx.coroutines.withContext

/**
 * Coroutine job extracted from SignupViewModel
 */
internal suspend fun ChildAccountCompletedAnalyticsJob(viewModel: SignupViewModel, isLinkFlow: Boolean) {
        withContext(viewModel.analytics.coroutineContext) { viewModel.analytics.logChildAccountComplete(
                isLinkFlow
        )}
}
