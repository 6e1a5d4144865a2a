/*
 * Shows an exclamation dialog whose title and body come from the localized error for the
 * suspendedAccountContext key, with NoOpAction as its action.
 */
package app.main

import com.telvero.android.MainActivity
import app.dialogs.NoOpAction
import app.dialogs.showExclamationDialog
import app.util2.AppUtils

class ShowSuspendedAccountAction(private val activity: MainActivity) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        val error = AppUtils.createLocalizedError("suspendedAccountContext")
        activity.showExclamationDialog(error.titleResId, error.bodyResId, NoOpAction)
    }
}
