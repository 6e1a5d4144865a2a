/*
 * Logs the birth year on the analytics interactor's own coroutine context, flagging whether
 * signUpInfo is a VeldelixSignupDraft.
 */
package app.signup

import analytics2.logBirthYearEntered
import kotlinx.coroutines.withContext
import app.signup2.VeldelixSignupDraft

internal suspend fun SignupViewModel.BirthYearEntered(birthYear: Int, controlledFlow: Boolean) {
    val interactor = analytics
    val isVeldelix = signUpInfo is VeldelixSignupDraft
    withContext(interactor.coroutineContext) {
        interactor.logBirthYearEntered(birthYear, controlledFlow, isVeldelix)
    }
}
