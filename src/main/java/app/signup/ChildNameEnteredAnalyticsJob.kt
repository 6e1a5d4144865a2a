/*
 * Runs ChildNameStepContinuation with the analytics object and child-name-link flag inside the
 * analytics coroutine context, suspending the caller until it returns.
 */
package app.signup

import analytics2.ChildNameStepContinuation
import kotlinx.coroutines.withContext

/**
 * Coroutine job extracted from SignupViewModel
 */
internal suspend fun ChildNameEnteredAnalyticsJob(viewModel: SignupViewModel, isChildNameLink: Boolean) {
        withContext(viewModel.analytics.coroutineContext) { ChildNameStepContinuation(
                viewModel.analytics,
                isChildNameLink
        )}
}
