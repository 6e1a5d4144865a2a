/*
 * Passes the flag straight to the activity's loading state and leaves the skip control as it is.
 */
package app.signup

import com.telvero.android.signup.SignupActivity

class SignupLoadingLambda(
    private val activity: SignupActivity,
) : (Boolean) -> Unit {
    override fun invoke(isLoadingOnly: Boolean) {
        SignupActivity.setLoading(activity, isLoadingOnly)
    }
}
