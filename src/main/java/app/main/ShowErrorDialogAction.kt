/*
 * Shows a generic oops dialog with a red exclamation icon. Pressing OK runs StartViewModelAction,
 * which launches InvitationErrorAcknowledgedTask on the view model.
 */
package app.main

import com.telvero.android.MainActivity
import com.telvero.android.R
import app.dialogs.showOkDialogDefault

class ShowErrorDialogAction(private val activity: MainActivity) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        activity.showOkDialogDefault(
            R.drawable.ic_exclamation_mark,
            R.drawable.bg_oval_red,
            R.string.error_txt_oops,
            R.string.error_txt_something_went_wrong,
            onOkAction = StartViewModelAction(activity)
        )
    }
}
