/*
 * Function object that, when invoked, finishes the ChangePinActivity it was built with.
 */
package app.signup.nav

import com.telvero.android.signin.pinentry.ChangePinActivity

class FinishActivityAction(private val activity: ChangePinActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
