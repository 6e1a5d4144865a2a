/*
 * Logs to the view model's analytics that the avatar step was reached, flagging whether the draft
 * is a VeldelixSignupDraft.
 */
package app.signup

import analytics2.logAvatarStepReachedContinuation
import app.signup2.VeldelixSignupDraft

internal class AvatarStepCoroutine(
    private val viewModel: SignupViewModel
) {

    suspend fun run() {
        val signUpInfo = viewModel.signUpInfo
        val isVeldelix = signUpInfo is VeldelixSignupDraft
        viewModel.analytics.logAvatarStepReachedContinuation(isVeldelix)
    }

}
