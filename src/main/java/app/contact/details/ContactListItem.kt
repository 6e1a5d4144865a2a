/*
 * Sealed set of row models for contact lists: headings, the current connection, other connections
 * and plain contacts. Each row carries an id, and enums describe connection state, heading kind
 * and age group.
 */
package app.contact.details

sealed class ContactListItem {
    /**
     * Abstract, so every subtype must supply its own id.
     */
    abstract val id: Int
    data class Heading(override val id: Int, val connectedTo: String?, val type: HeadingViewType) :
        ContactListItem()

    data class CurrentConnection(
        override val id: Int,
        val imageUrl: String?,
        val firstName: String,
        val lastName: String,
        val role: AgeGroup,
        val type: ViewType,
        val contactNickname: String?
    ) :
        ContactListItem()

    data class Connection(
        override val id: Int,
        val firstName: String,
        val lastName: String,
        val nickname: String?,
        val contactNickname: String?,
        val imageUrl: String?,
        val type: ViewType,
        val role: AgeGroup
    ) : ContactListItem()


    /**
     * How a row's person stands to the contact: BLOCKED is a live connection (its row offers
     * manage), NOT_CONNECTED offers connect, PENDING_CONNECTION waits for approval.
     */
    enum class ViewType {
        BLOCKED,
        NOT_CONNECTED,
        PENDING_CONNECTION
    }

    enum class HeadingViewType {
        NOT_CONNECTED,
        CONNECTED
    }

    /**
     * AgeGroup is the role type that ContactDetailsResultHandler passes to requestContactUpdate.
     */
    enum class AgeGroup {
        ADULT,
        KID
    }

    /**
     * nickname is a var, unlike the other fields, so it can change after creation. As a data class
     * property it still takes part in equals and hashCode, so changing it changes how the row
     * compares.
     */
    data class Contact(
        override val id: Int,
        val firstName: String,
        val lastName: String,
        var nickname: String?,
        val imageUrl: String?,
        val showMessage: Boolean,
        val showRemove: Boolean,
        val showNickname: Boolean
    ) : ContactListItem()
}
