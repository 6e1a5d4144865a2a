/*
 * Uses the same icon and background as the generic error dialog, but with invitation-used text. OK
 * likewise launches InvitationErrorAcknowledgedTask through StartViewModelAction.
 */
package app.main

import com.telvero.android.MainActivity
import com.telvero.android.R
import app.dialogs.showOkDialogDefault

class ShowInvitationUsedErrorAction(private val activity: MainActivity) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        activity.showOkDialogDefault(
            R.drawable.ic_exclamation_mark,
            R.drawable.bg_oval_red,
            R.string.main_error_veldelix_invitation_used_txt_title,
            R.string.main_error_veldelix_invitation_used_txt_message,
            onOkAction = StartViewModelAction(activity)
        )
    }
}
