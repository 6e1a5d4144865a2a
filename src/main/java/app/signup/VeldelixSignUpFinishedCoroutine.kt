package app.signup

import app.ui.LiveEventUtils
import kotlinx.coroutines.withContext

internal suspend fun SignupViewModel.VeldelixSignUpFinished() {
    val interactor = analytics
    withContext(interactor.getCoroutineContext()) {
        interactor.logVeldelixSignUpFinished()
    }
    // Fires only after logging returns, so analytics always precede navigation.
    LiveEventUtils.fire(nextStepEvent)
}
