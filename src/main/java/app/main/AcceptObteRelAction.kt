/*
 * Opens this app's invitation-accepting screen with the invite code as an intent extra, then
 * finishes this activity and the same-affinity activities below it in its task.
 */
package app.main

import android.content.Intent
import com.telvero.android.MainActivity

class AcceptObteRelAction(private val activity: MainActivity) : (String) -> Unit {
    override fun invoke(inviteCode: String) {
        val intent = Intent("com.telvero.android.acceptcoparentinvitation.open")
            .setPackage(activity.packageName)
            .putExtra("extra-veldelix-invitation-code", inviteCode)
        activity.startActivity(intent)
        activity.finishAffinity()
    }
}
