/*
 * Describes what a removal dialog targets: either a whole contact, or one connection of a contact,
 * with that connection's user id and name.
 */
package app.contact.details

sealed class RemovalTarget(val contactName: String, val id: Int) {
    class ContactRemovalTarget(
        id: Int,
        contactName: String,
    ) : RemovalTarget(contactName, id)

    class ConnectionRemovalTarget(
        id: Int,
        val connectionUserId: Int,
        contactName: String,
        val connectionName: String
    ) : RemovalTarget(contactName, id)
}
