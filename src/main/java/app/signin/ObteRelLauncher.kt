/*
 * Opens the co-parent invitation screen inside this app through an action intent carrying the
 * invite code. It then calls finishAffinity so the sign-in activity and those below it in its task
 * close.
 */
package app.signin

import android.content.Intent
import com.telvero.android.signin.SignInActivity

internal class ObteRelLauncher(private val activity: SignInActivity) : Function1<String, Unit> {

  override fun invoke(inviteCode: String) {
    val i = Intent("com.telvero.android.acceptcoparentinvitation.open")
      .setPackage(activity.packageName)
    i.putExtra("extra-veldelix-invitation-code", inviteCode)
    activity.startActivity(i)
    activity.finishAffinity()
  }
}
