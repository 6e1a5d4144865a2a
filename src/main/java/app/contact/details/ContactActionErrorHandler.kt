/*
 * Shows a failed contact action in a dismissable dialog on the details fragment, with the title
 * and body that AppUtils derives from the resource.
 */
package app.contact.details

import app.dialogs.UnitActionNine
import app.dialogs.showDismissableDialog
import app.util2.AppUtils
import com.telvero.android.conversations.contact.ContactDetailsFragment
import com.telvero.android.domain.Resource

class ContactActionErrorHandler(
    private val fragment: ContactDetailsFragment
) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        val (title, body) = AppUtils.getErrorMessage(resource)
        fragment.showDismissableDialog(title, body) { UnitActionNine() }
    }
}
