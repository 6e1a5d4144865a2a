/*
 * Starts the sign-up screen with the activity's pending contact invitation request and with no
 * invite code or invitee name.
 */
package app.main

import app.helpers.AppHelpers
import com.telvero.android.MainActivity

internal class OpenAccountScreenLambda(
    private val activity: MainActivity
) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        val mainActivity: MainActivity = this.activity
        mainActivity.startActivity(
            AppHelpers.signUpIntent(
                mainActivity,
                mainActivity.contactSendingInvitationRequestLazy.value,
                null,
                null
            )
        )
    }
}
