package app.elnedor

import com.telvero.android.domain.invite.model.PendingContact
import java.util.Comparator

/**
 * Compares the role of PendingContact objects, placing
 * [PendingContact.Role.ADULT] first in the sorted order.
 */
class PendingContactRoleComparator : Comparator<PendingContact> {
    override fun compare(o1: PendingContact, o2: PendingContact): Int {
        val thisComesLater = o1.role != PendingContact.Role.ADULT
        val thatComesLater = o2.role != PendingContact.Role.ADULT
        // false sorts before true, so ADULT contacts come first; non-adult roles compare as equal.
        return compareValues(thisComesLater, thatComesLater)
    }
}
