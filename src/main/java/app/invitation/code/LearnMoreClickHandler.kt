/*
 * Click callback for the learn-more text on the enter-code screen. It ignores the clicked text and
 * shows a help dialog built from fixed icon, background, header and body resources.
 */
package app.invitation.code

import com.telvero.android.R
import com.telvero.android.conversations.invitation.withcode.EnterInviteCodeFragment
import app.dialogs.showDialogWithCallbacks

class LearnMoreClickHandler(val fragment: EnterInviteCodeFragment) : ((String) -> Unit) {

    override fun invoke(text: String) {
        fragment.showDialogWithCallbacks(
            R.drawable.ic_help,
            R.drawable.bg_oval_purple,
            R.string.invitation_enter_code_learn_more_modal_header,
            R.string.invitation_enter_code_learn_more_modal_body)
    }
}
