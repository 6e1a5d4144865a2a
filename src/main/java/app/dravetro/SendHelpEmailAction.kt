/*
 * Opens a help email, from the fragment's activity, to the address held in a string resource.
 */
package app.dravetro

import android.content.ActivityNotFoundException
import app.helpers.AppHelpers
import com.telvero.android.R
import com.telvero.android.signup.parent.AddKidWarningForPLGFragment

class SendHelpEmailAction(
    private val fragment: AddKidWarningForPLGFragment
) : () -> Unit {
    override fun invoke() {
        try {
            // requireActivity throws when the fragment is detached; an ActivityNotFoundException
            // from the send is caught and ignored, so the tap then does nothing.
            AppHelpers.sendEmail(fragment.requireActivity(), fragment.getString(R.string.add_child_plg_let_us_help_email))
        } catch (e: ActivityNotFoundException) {
        }
    }
}
