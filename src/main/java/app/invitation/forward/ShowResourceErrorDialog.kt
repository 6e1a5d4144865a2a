/*
 * Turns a Resource into an OK dialog with a red exclamation icon. AppUtils.getErrorMessage
 * supplies the pair of title and message resources. Pressing OK finishes the forwarding activity,
 * so the flow ends after any error.
 */
package app.invitation.forward

import app.dialogs.showOkDialogDefault
import app.util2.AppUtils
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.invitation.VeldeLixInvitationForwardActivity

class ShowResourceErrorDialog(
    private val activity: VeldeLixInvitationForwardActivity
) : (Resource<*>) -> Unit {

    override fun invoke(resource: Resource<*>) {
        val (titleResId, messageResId) = AppUtils.getErrorMessage(resource)
        activity.showOkDialogDefault(
            R.drawable.ic_exclamation_mark,
            R.drawable.bg_oval_red,
            titleResId = titleResId,
            bodyResId = messageResId,
            onOkAction = FinishActivityAction(activity)
        )
    }
}
