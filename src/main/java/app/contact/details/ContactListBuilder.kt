/*
 * Declares a contract for building the rows of a contact list, plus a shared factory that maps a
 * domain Contact into a ContactListItem.Contact row.
 */
package app.contact.details

import app.util2.AppUtils
import com.telvero.android.domain.messaging.model.Contact

interface ContactListBuilder {

    fun build(): List<ContactListItem>

    object ContactItemFactory {
        fun createContactItem(
            contact: Contact,
            showMessage: Boolean,
            showRemove: Boolean,
            showNickname: Boolean
        ): ContactListItem.Contact {
            // The id and names are copied straight from the contact. The thumbnail URL comes from
            // AppUtils given the profile picture id, which is null when profilePicture is null.
            // The three flags pass through unchanged.
            return ContactListItem.Contact(
                id = contact.id,
                firstName = contact.firstName,
                lastName = contact.lastName,
                nickname = contact.nickname,
                imageUrl = AppUtils.getThumbnailUrl(contact.profilePicture?.id),
                showMessage = showMessage,
                showRemove = showRemove,
                showNickname = showNickname
            )
        }
    }
}
