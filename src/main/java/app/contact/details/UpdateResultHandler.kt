/*
 * Shows a failed update result in a default exclamation dialog on the update fragment, using the
 * title and body that AppUtils derives from the resource.
 */
package app.contact.details

import app.dialogs.showExclamationDialogDefault
import app.util2.AppUtils
import com.telvero.android.conversations.contact.UpdateContactDetailsFragment
import com.telvero.android.domain.Resource

class UpdateResultHandler(
    private val fragment: UpdateContactDetailsFragment
) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        val (title, body) = AppUtils.getErrorMessage(resource)
        showExclamationDialogDefault(fragment, title, body)
    }
}
