/*
 * Wraps finishing the invitation forward activity as a no-argument function that serves as a
 * dialog's OK action.
 */
package app.invitation.forward

import com.telvero.android.invitation.VeldeLixInvitationForwardActivity

class FinishActivityAction(
    private val activity: VeldeLixInvitationForwardActivity
) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
