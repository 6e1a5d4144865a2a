/*
 * Opens the accept-invitation screen in this app's package with the invite code as an extra, then
 * finishes the forwarding activity.
 */
package app.invitation.forward

import android.content.Intent
import com.telvero.android.invitation.VeldeLixInvitationForwardActivity

class OpenAcceptInvitation(
    private val activity: VeldeLixInvitationForwardActivity
) : (String) -> Unit {

    override fun invoke(inviteCode: String) {
        activity.startActivity(
            Intent("com.telvero.android.acceptcoparentinvitation.open")
                .setPackage(activity.packageName)
                .putExtra("extra-veldelix-invitation-code", inviteCode)
        )
        activity.finish()
    }
}
