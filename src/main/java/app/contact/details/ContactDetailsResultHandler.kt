/*
 * Routes the choice made in a ManageConnectionSheet to the contact details fragment's view model,
 * using the contact's id, name, nickname and role captured when the handler was built.
 */
package app.contact.details

import com.telvero.android.conversations.contact.ContactDetailsFragment
import conversations.ManageConnectionSheet

class ContactDetailsResultHandler(
    private val fragment: ContactDetailsFragment,
    private val contactId: Int,
    private val name: String,
    private val nickname: String,
    private val role: ContactListItem.AgeGroup
) : (ManageConnectionSheet.ManageConnectionAction) -> Unit {
    override fun invoke(result: ManageConnectionSheet.ManageConnectionAction) {
        // REMOVE_CONTACT passes only the id and name, while CHANGE_NICKNAME also forwards the
        // current nickname and role. The when is a statement, so any other value does nothing.
        when (result) {
            ManageConnectionSheet.ManageConnectionAction.REMOVE_CONTACT -> {
                fragment.viewModel.requestContactRemoval(contactId, name)
            }

            ManageConnectionSheet.ManageConnectionAction.CHANGE_NICKNAME -> {
                fragment.viewModel.requestContactUpdate(contactId, name, nickname, role)
            }
        }
    }
}
