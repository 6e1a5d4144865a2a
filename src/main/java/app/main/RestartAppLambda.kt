/*
 * Opens the home intent, then calls finishAffinity so this activity and those below it that share
 * its task affinity are closed.
 */
package app.main

import android.content.Context
import app.helpers.AppHelpers
import com.telvero.android.MainActivity

internal class RestartAppLambda(
    private val activity: MainActivity
) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        val context: Context = this.activity
        context.startActivity(AppHelpers.homeIntent(context))
        this.activity.finishAffinity()
    }
}
