package app.signup.nav

import app.helpers.AppHelpers
import com.telvero.android.signin.pinentry.ConfirmNewPinFragment

class FinishAffinityAction(private val fragment: ConfirmNewPinFragment) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            startActivity(AppHelpers.homeIntent(requireContext()))
            // finishAffinity closes this task's activity stack; skipped when activity is null.
            activity?.finishAffinity()
        }
    }
}
