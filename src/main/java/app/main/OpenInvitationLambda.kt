/*
 * Starts the sign-up screen from a VeldeLix invitation state, passing its invite code and invitee
 * name and leaving the contact invitation request null.
 */
package app.main

import app.helpers.AppHelpers
import com.telvero.android.MainActivity

internal class OpenInvitationLambda(
    private val activity: MainActivity,
    private val invitation: MainState
) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        val mainActivity: MainActivity = this.activity
        // The cast throws unless the caller passes a MainState.VeldeLixInvitation.
        val veldeLixInvitation: MainState.VeldeLixInvitation =
            this.invitation as MainState.VeldeLixInvitation
        // The argument slots match those in OpenAccountScreenLambda: context, contact request,
        // invite code, then invitee name.
        mainActivity.startActivity(
            AppHelpers.signUpIntent(
                mainActivity,
                null,
                veldeLixInvitation.inviteCode,
                veldeLixInvitation.inviteeName
            )
        )
    }
}
