/*
 * Logs the nickname event in the analytics interactor's coroutine context; arguments go as the
 * Veldelix draft flag, then isNicknameEdited, then isFirstName.
 */
package app.signup

import analytics2.logEnteredNicknameContinuation
import kotlinx.coroutines.withContext
import app.signup2.VeldelixSignupDraft

internal suspend fun SignupViewModel.EnterNickname(
    isNicknameEdited: Boolean,
    isFirstName: Boolean
) {
    val interactor = analytics
    val isVeldelix = signUpInfo is VeldelixSignupDraft
    withContext(interactor.coroutineContext) {
        interactor.logEnteredNicknameContinuation(isVeldelix, isNicknameEdited, isFirstName)
    }
}
