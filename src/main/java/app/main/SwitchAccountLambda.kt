/*
 * Opens the switch-account sign-in action within this package, with no extras, then finishAffinity
 * closes this activity and those beneath it in the task.
 */
package app.main

import android.content.Context
import android.content.Intent
import com.telvero.android.MainActivity

internal class SwitchAccountLambda(
    private val activity: MainActivity
) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        val context: Context = this.activity
        context.startActivity(
            Intent("com.telvero.android.signin.switch_account").setPackage(context.packageName)
        )
        this.activity.finishAffinity()
    }
}
