/*
 * Replaces the builder's contact, so the next build() reads the updated contact.
 */
package app.contact.details

import com.telvero.android.domain.messaging.model.Contact

class ContactUpdateHandler(
    private val builder: ContactItemsBuilder
) : (Contact) -> Unit {
    override fun invoke(newContact: Contact) {
        builder.contact = newContact
    }
}
