/*
 * Starts the permissions action, limited to this app's own package, for a result so the activity
 * gets it back.
 */
package app.signup

import android.content.Intent
import com.telvero.android.signup.SignupActivity

class OpenPermissionsLambda(
    private val activity: SignupActivity,
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        val intent = Intent("com.telvero.android.permissions.open")
            .setPackage(activity.packageName)
        activity.startActivityForResult(intent, 100)
    }
}
