/*
 * Passes the analytics object and link-flow flag to LogChildHaveKey inside the analytics coroutine
 * context, and the caller suspends until that call returns.
 */
package app.signup

import analytics2.LogChildHaveKey
import kotlinx.coroutines.withContext

/**
 * Coroutine job extracted from SignupViewModel
 */
internal suspend fun ChildHaveKeyAnalyticsJob(viewModel: SignupViewModel, isLinkFlow: Boolean) {
        withContext(viewModel.analytics.coroutineContext) {
            LogChildHaveKey(
                    viewModel.analytics,
                    isLinkFlow
            )
        }
}
