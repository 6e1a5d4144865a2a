/*
 * Orders pending contacts by role in ascending order. PendingContactSelfComparator can wrap it to
 * break ties.
 */
package app.invitation.code

import com.telvero.android.domain.invite.model.PendingContact
import java.util.Comparator

// Sort by the role
class PendingContactRoleComparator2 : Comparator<PendingContact> {
    override fun compare(item1: PendingContact, item2: PendingContact) =
        compareValues(item1.role, item2.role)
}
