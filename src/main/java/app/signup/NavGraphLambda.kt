/*
 * Function object that navigates the activity's signup_frag_nav controller to the given
 * destination id, with no arguments or options.
 */
package app.signup

import android.os.Bundle
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import com.telvero.android.R
import com.telvero.android.signup.SignupActivity
import kotlin.jvm.internal.Lambda

internal class NavGraphLambda(private val activity: SignupActivity) : Lambda<Unit>(1),
    Function1<Int, Unit> {
    override fun invoke(startDestination: Int) {
        // Throws if no NavController is found there.
        Navigation.findNavController(activity, R.id.signup_frag_nav)
            .navigate(startDestination.toInt(), null as Bundle?, null as NavOptions?)
    }
}
