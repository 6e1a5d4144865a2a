/*
 * Calls choosePinStepSuspend on the analytics interactor inside that interactor's coroutine
 * context, passing whether signUpInfo is a VeldelixSignupDraft.
 */
package app.signup

import analytics2.choosePinStepSuspend
import kotlinx.coroutines.withContext
import app.signup2.VeldelixSignupDraft

internal suspend fun SignupViewModel.ChoosePinStep() {
    val interactor = analytics
    val isVeldelix = signUpInfo is VeldelixSignupDraft
    withContext(interactor.coroutineContext) {
        interactor.choosePinStepSuspend(isVeldelix)
    }
}
