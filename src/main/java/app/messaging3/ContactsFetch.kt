/*
 * Loads either only the blocked contacts or all contacts, chosen by one flag.
 */
package app.messaging3

class ContactsFetch(private val blockedOnly: Boolean, private val holder: ChatRepositoryHolder) {

    suspend operator fun invoke() = when {
        blockedOnly -> holder.repository.getBlockedContacts()
        else -> holder.repository.getAllContacts()
    }

}
