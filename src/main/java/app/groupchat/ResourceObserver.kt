/*
 * Function object that turns each Resource it receives into a title and body through
 * getErrorMessage and shows them in an exclamation dialog on the given fragment, so every resource
 * passed in leads to a dialog.
 */
package app.groupchat

import com.telvero.android.conversations.chat.detail.UpdateGroupNameFragment
import com.telvero.android.domain.Resource
import app.dialogs.showExclamationDialogDefault
import errors.getErrorMessage

class ResourceObserver(
    private val fragment: UpdateGroupNameFragment
) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        val errorMessage = getErrorMessage(resource)
        fragment.showExclamationDialogDefault(
            titleResId = errorMessage.titleResId,
            bodyResId = errorMessage.bodyResId
        )
    }
}
