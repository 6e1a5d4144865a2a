package app.signup.nav

import androidx.compose.ui.platform.z2_2
import com.telvero.android.signin.pinentry.ConfirmNewPinFragment

class FinishAffinityAction(private val fragment: ConfirmNewPinFragment) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            e0(z2_2.G(Z(), null, null, null, null, 30))
            // finishAffinity closes this task's activity stack; skipped when l() returns null.
            l()?.finishAffinity()
        }
    }
}
