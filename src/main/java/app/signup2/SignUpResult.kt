/*
 * Outcome of a signup in a parent or veldelix form; each variant keeps its SignupStorage private
 * and exposes it through getSavedStorage, which may return null.
 */
package app.signup2

import com.telvero.android.ui_components.model.AvatarView

sealed class SignUpResult {
    abstract fun getSavedStorage(): SignupStorage?
    data class ParentSignUp(
        private val savedStorage: SignupStorage?,
        val createdAccount: List<AvatarView>?,
        val contactInviteCode: Boolean,
    ) : SignUpResult() {
        override fun getSavedStorage(): SignupStorage? = savedStorage
    }

    data class VeldeLixSignUp(
        private val savedStorage: SignupStorage?,
        val obteRelCode: String,
        val firstName: String,
    ) : SignUpResult() {
        override fun getSavedStorage(): SignupStorage? = savedStorage
    }
}
