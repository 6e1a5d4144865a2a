/*
 * Turns one contact and the current adult's family into the flat item list for the contact details
 * screen. build() emits the contact's own item, then a heading and the connected family members,
 * then a heading and the members who are not connected or pending. The current adult gets its own
 * item from createAdultItem, and its member item is filtered out, so it appears once. contact is a
 * var that the refresh and update handlers replace, and each build() reads it afresh.
 */
package app.contact.details

import app.util2.AppUtils
import com.telvero.android.domain.messaging.model.Connection
import com.telvero.android.domain.messaging.model.Contact
import com.telvero.android.domain.signup.model.AdultAccount
import com.telvero.android.domain.signup.model.FamilyMember

class ContactItemsBuilder(
    val currentAdult: AdultAccount,
    var contact: Contact,
    val family: List<FamilyMember>
) : ContactListBuilder {
    /**
     * Ties on nickname fall back to firstName, then lastName; compareBy puts null values before
     * non-null ones, so members without a nickname sort first.
     */
    val nameComparator: Comparator<ContactListItem.Connection> = compareBy(
        { it.nickname },
        { it.firstName },
        { it.lastName }
    )

    /**
     * Gives null both when the contact has no connections list and when none of its connections
     * belongs to the current adult.
     */
    fun findAdultConnection(): Connection? {
        return contact.connections?.find { it.userID == currentAdult.id }
    }

    /**
     * Status maps to a view type the same way as in createMemberItem; the nickname shown is the
     * contact's, not the connection's.
     */
    fun createAdultItem(status: Connection.Status): ContactListItem.CurrentConnection {
        return ContactListItem.CurrentConnection(
            currentAdult.id,
            AppUtils.getThumbnailUrl(currentAdult.profilePicture?.id),
            currentAdult.firstName,
            currentAdult.lastName,
            ContactListItem.AgeGroup.ADULT,
            when (status) {
                Connection.Status.CONNECTED -> ContactListItem.ViewType.BLOCKED
                Connection.Status.NOT_CONNECTED -> ContactListItem.ViewType.NOT_CONNECTED
                Connection.Status.PENDING -> ContactListItem.ViewType.PENDING_CONNECTION
            },
            contact.nickname
        )
    }

    /**
     * Example: connections for the adult (CONNECTED), A (CONNECTED) and B (PENDING) give [contact
     * item, heading -1, adult item, A, heading -2, B].
     */
    override fun build() : List<ContactListItem> {
        val items = mutableListOf<ContactListItem>()
        val connectedItems = mutableListOf<ContactListItem>()
        val pendingItems = mutableListOf<ContactListItem>()
        val adultConnection = findAdultConnection()

        // The second argument is true only when the current adult's own connection is CONNECTED.
        val contactItem = ContactListBuilder.ContactItemFactory.createContactItem(
            contact,
            adultConnection?.status == Connection.Status.CONNECTED,
            false,
            false
        )
        items.add(contactItem)

        // family.first throws NoSuchElementException if any CONNECTED connection's userID is not
        // in family, including the current adult's; a null connections list yields an empty list.
        val connectedMembers = contact.connections?.filter { connection ->
            connection.status == Connection.Status.CONNECTED
        }?.map { connection ->
            val familyMember = family.first { member ->
                member.id == connection.userID
            }

            createMemberItem(
                familyMember,
                connection.nickname,
                connection.status
            )
        }?.sortedWith(nameComparator) ?: emptyList()

        if (connectedMembers.isNotEmpty()) {
            // The connected heading carries the contact's display name; the pending heading below
            // has none.
            connectedItems.add(ContactListItem.Heading(-1, contact.getDisplayName(false), ContactListItem.HeadingViewType.CONNECTED))
            // The adult item goes directly under the heading, and the filter below drops the
            // adult's member item so it is not listed twice.
            findAdultConnection()?.takeIf { it.status == Connection.Status.CONNECTED }?.let { adultConnection ->
                connectedItems.add(createAdultItem(adultConnection.status))
            }
            connectedItems.addAll(connectedMembers.filter { it.id != currentAdult.id })
        }
        items.addAll(connectedItems)

        val pendingMembers = contact.connections?.filter { connection ->
            connection.status == Connection.Status.NOT_CONNECTED || connection.status == Connection.Status.PENDING
        }?.map { connection ->
            val familyMember = family.first { member ->
                member.id == connection.userID
            }
            createMemberItem(
                familyMember,
                connection.nickname,
                connection.status
            )
        }?.sortedWith(nameComparator) ?: emptyList()

        if (pendingMembers.isNotEmpty()) {
            pendingItems.add(ContactListItem.Heading(-2, null, ContactListItem.HeadingViewType.NOT_CONNECTED))
            // The adult lands in this section only when its status is NOT_CONNECTED or PENDING,
            // which is the complement of the check in the connected section.
            findAdultConnection()?.takeIf { it.status != Connection.Status.CONNECTED }?.let { adultConnection ->
                pendingItems.add(createAdultItem(adultConnection.status))
            }
            pendingItems.addAll(pendingMembers.filter { it.id != currentAdult.id })
        }
        items.addAll(pendingItems)
        return items
    }

    companion object {
        /**
         * Role ADULT gives the ADULT age group, while KID and DUMMY both give KID; contactNickname
         * is the connection's nickname, and member.nickname is kept separately.
         */
        fun createMemberItem(member: FamilyMember, contactNickname: String?, status: Connection.Status): ContactListItem.Connection {
            return ContactListItem.Connection(
                member.id,
                member.firstName,
                member.lastName,
                member.nickname,
                contactNickname,
                AppUtils.getThumbnailUrl(member.profilePicture?.id),
                when (status) {
                    Connection.Status.CONNECTED -> ContactListItem.ViewType.BLOCKED
                    Connection.Status.NOT_CONNECTED -> ContactListItem.ViewType.NOT_CONNECTED
                    Connection.Status.PENDING -> ContactListItem.ViewType.PENDING_CONNECTION
                },
                when (member.role) {
                    FamilyMember.Role.ADULT -> ContactListItem.AgeGroup.ADULT
                    FamilyMember.Role.KID, FamilyMember.Role.DUMMY -> ContactListItem.AgeGroup.KID
                })
        }
    }
}
