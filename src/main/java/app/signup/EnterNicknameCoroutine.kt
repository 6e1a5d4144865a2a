package app.signup

import kotlinx.coroutines.withContext
import app.signup2.VeldelixSignupDraft

internal suspend fun SignupViewModel.EnterNickname(
    isNicknameEdited: Boolean,
    isFirstName: Boolean
) {
    val interactor = analytics
    val isVeldelix = signUpInfo is VeldelixSignupDraft
    withContext(interactor.getCoroutineContext()) {
        // Argument order differs from the parameters because the co-parent flag goes first.
        interactor.logNicknameEntered(isVeldelix, isNicknameEdited, isFirstName)
    }
}
