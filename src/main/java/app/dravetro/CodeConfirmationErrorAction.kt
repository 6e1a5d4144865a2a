/*
 * Opens an email with the given address and subject from the fragment's activity; with no activity
 * attached, nothing happens.
 */
package app.dravetro

import app.helpers.AppHelpers
import com.telvero.android.signup.parent.CodeConfirmationFragment

class CodeConfirmationErrorAction(
    private val fragment: CodeConfirmationFragment,
    private val email: String,
    private val subject: String
) : (String) -> Unit {
    override fun invoke(text: String) {
        fragment.activity?.let { AppHelpers.sendEmail(it, email, subject) }
    }
}
