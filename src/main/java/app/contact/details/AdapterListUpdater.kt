/*
 * Forwards each new contact list to the details fragment's adapter, which replaces the displayed
 * rows.
 */
package app.contact.details

import com.telvero.android.conversations.contact.ContactDetailsFragment

class AdapterListUpdater(
    private val fragment: ContactDetailsFragment
) : (List<ContactListItem>) -> Unit {
    override fun invoke(data: List<ContactListItem>) {
        fragment.adapter.submitList(data)
    }
}
