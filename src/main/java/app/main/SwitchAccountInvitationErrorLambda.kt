/*
 * Opens the switch-account sign-in action within this package with the invitation-error trigger
 * flag set, then finishAffinity closes this activity and those beneath it.
 */
package app.main

import android.content.Context
import android.content.Intent
import com.telvero.android.MainActivity

internal class SwitchAccountInvitationErrorLambda(
    private val activity: MainActivity
) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        val context: Context = this.activity
        context.startActivity(
            Intent("com.telvero.android.signin.switch_account").setPackage(context.packageName)
                .putExtra("extra-veldelix-invitation-error-trigger", true)
        )
        this.activity.finishAffinity()
    }
}
