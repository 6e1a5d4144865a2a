/*
 * Function object passing its Boolean to SignupActivity.setSkipVisible for this activity.
 */
package app.signup

import com.telvero.android.signup.SignupActivity
import kotlin.jvm.internal.Lambda

internal class ProgressLambda(private val activity: SignupActivity) : Lambda<Unit>(1),
    Function1<Boolean, Unit> {
    override fun invoke(show: Boolean) {
        SignupActivity.setSkipVisible(activity, show)
    }
}
