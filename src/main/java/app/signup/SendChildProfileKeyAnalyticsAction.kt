/*
 * Logs a child profile key event through ChildProfileKeyContinuation on the child view model's
 * signupService, passing in the scope that withContext creates.
 */
package app.signup

import analytics2.ChildProfileKeyContinuation
import kotlinx.coroutines.withContext

class SendChildProfileKeyAnalyticsAction(private val viewModel: SignupChildViewModel) {
    suspend operator fun invoke() {
        val analytics = viewModel.signupService
        withContext(analytics.coroutineContext) {
            ChildProfileKeyContinuation(analytics)(this)
        }
    }
}
