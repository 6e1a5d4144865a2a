/*
 * Hides the skip control and shows loading while busy, and reverses both when not busy.
 */
package app.signup

import com.telvero.android.signup.SignupActivity

class SignupBusyToggleLambda(
    private val activity: SignupActivity,
) : (Boolean) -> Unit {
    override fun invoke(busy: Boolean) {
        SignupActivity.setSkipVisible(activity, !busy)
        SignupActivity.setLoading(activity, busy)
    }
}
