/*
 * Emits one profile key into a LiveData scope: empty for non-child drafts, else the child draft's
 * invite code, else the stored dummy key.
 */
package app.signup

import androidx.lifecycle.LiveDataScope
import app.signup2.ChildSignupDraft

class ChildProfileKeyCoroutine(
    private val viewModel: SignupViewModel
) {

    suspend fun run(scope: LiveDataScope<String?>) {
        val signUpInfo = viewModel.signUpInfo
        if (signUpInfo !is ChildSignupDraft) {
            scope.emit("")
            return
        }
        val inviteCode = signUpInfo.inviteCode
        // An empty invite code also falls through to the stored key, which may be null.
        if (!inviteCode.isNullOrEmpty()) {
            scope.emit(inviteCode)
            return
        }
        scope.emit(viewModel.getStoredDummyProfileKey())
    }

}
