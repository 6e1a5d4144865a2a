package app.main

import androidx.compose.ui.platform.z2_2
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
        // The last argument is the default-argument mask of the intent builder.
        mainActivity.startActivity(
            z2_2.H(
                mainActivity,
                null,
                veldeLixInvitation.inviteCode,
                veldeLixInvitation.inviteeName,
                2
            )
        )
    }
}
