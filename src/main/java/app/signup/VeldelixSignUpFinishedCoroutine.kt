/*
 * Logs the finished Veldelix signup on the analytics interactor's context, and only after that
 * call returns fires nextStepEvent.
 */
package app.signup

import analytics2.veldelixSignUpFinishedSuspend
import app.ui.LiveEventUtils
import kotlinx.coroutines.withContext

internal suspend fun SignupViewModel.VeldelixSignUpFinished() {
    val interactor = analytics
    withContext(interactor.coroutineContext) {
        interactor.veldelixSignUpFinishedSuspend()
    }
    LiveEventUtils.fire(nextStepEvent)
}
