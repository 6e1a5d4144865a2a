/*
 * Wraps one contact into a one-item list that is always marked editable, passing through the
 * family-member and pending flags given at construction.
 */
package app.contact.details

import com.telvero.android.domain.messaging.model.Contact

class ConnectionItemsBuilder(private val contact: Contact, private val isNotFamilyMember: Boolean, private val isPending: Boolean) : ContactListBuilder {

    private val isEditable = true

    override fun build() = listOf(
        ContactListBuilder.ContactItemFactory.createContactItem(contact, isEditable, isNotFamilyMember, isPending)
    )
}
