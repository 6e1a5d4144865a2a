package app.dravetro

import android.content.ActivityNotFoundException
import androidx.compose.ui.platform.z2_2
import com.telvero.android.R
import com.telvero.android.signup.parent.AddKidWarningForPLGFragment

class SendHelpEmailAction(
    private val fragment: AddKidWarningForPLGFragment
) : () -> Unit {
    /**
     * If the call throws ActivityNotFoundException, it is ignored and the click does nothing.
     */
    override fun invoke() {
        try {
            z2_2.P(fragment.requireActivity(), fragment.getString(R.string.add_child_plg_let_us_help_email), null, 14)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
