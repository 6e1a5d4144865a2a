/*
 * Shows an OK dialog with a red exclamation icon saying the invitation was already used, and
 * finishes the forwarding activity when OK is pressed. It takes a Unit parameter so it fits a
 * Unit-valued event.
 */
package app.invitation.forward

import app.dialogs.showOkDialogDefault
import com.telvero.android.R
import com.telvero.android.invitation.VeldeLixInvitationForwardActivity

class ShowInvitationUsedDialog(
    private val activity: VeldeLixInvitationForwardActivity
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        activity.showOkDialogDefault(
            R.drawable.ic_exclamation_mark,
            R.drawable.bg_oval_red,
            titleResId = R.string.main_error_veldelix_invitation_used_txt_title,
            bodyResId = R.string.main_error_veldelix_invitation_used_txt_message,
            onOkAction = FinishActivityAction(activity)
        )
    }
}
