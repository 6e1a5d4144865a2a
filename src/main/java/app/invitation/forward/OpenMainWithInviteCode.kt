/*
 * Starts the main screen in this app's package with the invite code, which may be null, and
 * finishes the forwarding activity.
 */
package app.invitation.forward

import android.content.Intent
import com.telvero.android.invitation.VeldeLixInvitationForwardActivity

class OpenMainWithInviteCode(
    private val activity: VeldeLixInvitationForwardActivity
) : (String?) -> Unit {

    override fun invoke(inviteCode: String?) {
        val intent = Intent("com.telvero.android.main")
            .setPackage(activity.packageName)
            .putExtra("extra-veldelix-invitation-code", inviteCode)
        // Clearing the task drops the existing activity stack, so main starts as the root of a new
        // task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
    }
}
