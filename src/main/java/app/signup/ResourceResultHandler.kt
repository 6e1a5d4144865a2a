/*
 * A (Resource<*>) -> Unit callback: AppUtils.getErrorMessage turns each result into a message and
 * title, which are shown on the activity in an exclamation dialog with no callback.
 */
package app.signup

import app.dialogs.showExclamationDialogNoCallback
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.signup.SignupActivity

/**
 * Shows an error dialog for a given resource result
 */
internal class ResourceResultHandler(private val activity: SignupActivity) : (Resource<*>) -> Unit {
    override fun invoke(result: Resource<*>) {
        val (message, title) = AppUtils.getErrorMessage(result)
        showExclamationDialogNoCallback(activity, message, title)
    }
}
