package app.main

import androidx.compose.ui.platform.z2_2
import com.telvero.android.MainActivity

internal class OpenAccountScreenLambda(
    private val activity: MainActivity
) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        val mainActivity: MainActivity = this.activity
        // The last argument is the default-argument mask of the intent builder.
        mainActivity.startActivity(
            z2_2.H(
                mainActivity,
                mainActivity.contactSendingInvitationRequestLazy.value,
                null,
                null,
                12
            )
        )
    }
}
