/*
 * Logs an invalid key through logInvalidKey on the child view model's signupService, switched onto
 * that service's coroutine context.
 */
package app.signup

import analytics2.logInvalidKey
import kotlinx.coroutines.withContext

class SendInvalidKeyAnalyticsAction(private val viewModel: SignupChildViewModel) {
    suspend operator fun invoke() {
        val analytics = viewModel.signupService
        withContext(analytics.coroutineContext) {
            analytics.logInvalidKey()
        }
    }
}
