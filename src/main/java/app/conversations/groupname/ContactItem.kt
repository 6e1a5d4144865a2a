package app.conversations.groupname

import com.telvero.android.domain.messaging.model.Contact

/**
 * View item for a contact in the contact picker used when creating a group.
 */
sealed class ContactItem {

    /** The ID of this contact. */
    abstract val contactId: Int

    /**
     * Contact that can be added to the new group.
     *
     * @property contactId The ID of this contact.
     * @property imageUrl The image URL for this contact.
     * @property name The display name to show for this contact.
     * @property added `true` if this contact has been added to the new group.
     */
    data class AddableContact(
        override val contactId: Int,
        val imageUrl: String?,
        val name: String?,
        val added: Boolean,
    ) : ContactItem()

    /**
     * Contact that the user can't add to the group.
     *
     * @property contactId The ID of this contact.
     * @property imageUrl The image URL for this contact.
     * @property name The display name to show for this contact.
     * @property missingContacts Contacts in the group that this contact is not connected with.
     */
    data class LockedContact(
        override val contactId: Int,
        val imageUrl: String?,
        val name: String?,
        val missingContacts: List<Contact>,
    ) : ContactItem()
}
