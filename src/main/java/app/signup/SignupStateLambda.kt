/*
 * Function object that, on each Unit signal, calls finishSignUp with the activity's emailPrefilled
 * flag.
 */
package app.signup

import com.telvero.android.signup.SignupActivity
import kotlin.jvm.internal.Lambda

internal class SignupStateLambda(private val activity: SignupActivity) : Lambda<Unit>(1),
    Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        activity.getViewModel().finishSignUp(activity.emailPrefilled)
    }
}
