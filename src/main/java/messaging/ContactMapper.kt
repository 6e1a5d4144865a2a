/*
 * Turns one data-layer ContactEntity into a domain Contact by calling its toModel extension.
 */
package messaging

import com.telvero.android.data.messaging.model.ContactEntity
import com.telvero.android.domain.messaging.model.Contact

object ContactMapper : (ContactEntity) -> Contact {
    override fun invoke(contact: ContactEntity): Contact =
        contact.toModel()
}
