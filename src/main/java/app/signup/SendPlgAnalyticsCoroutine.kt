/*
 * Runs the access logger on the analytics object's coroutine context, and the caller suspends
 * until logging returns.
 */
package app.signup

import analytics2.LogPlgAccessContinuation
import kotlinx.coroutines.withContext

// Logs the PLG access analytics event
suspend fun sendPlgAnalyticsCoroutine(
    viewModel: SignupViewModel,
) {
    withContext(viewModel.analytics.coroutineContext) {
        LogPlgAccessContinuation(viewModel.analytics)()
    }
}
