/*
 * Logs that the name step was reached, switching to the analytics interactor's coroutine context
 * and passing whether signUpInfo is a VeldelixSignupDraft.
 */
package app.signup

import analytics2.logEnterNameStepReachedContinuation
import kotlinx.coroutines.withContext
import app.signup2.VeldelixSignupDraft

internal suspend fun SignupViewModel.EnterNameStep() {
    val interactor = analytics
    val isVeldelix = signUpInfo is VeldelixSignupDraft
    withContext(interactor.coroutineContext) {
        interactor.logEnterNameStepReachedContinuation(isVeldelix)
    }
}
