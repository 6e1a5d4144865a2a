/*
 * Orders pending contacts so that ADULT sorts before every other role; stable sorts keep the
 * original order within each group.
 */
package app.elnedor

import com.telvero.android.domain.invite.model.PendingContact

class RoleComparator : Comparator<PendingContact> {

  // FALSE < TRUE, so adults come first
  override fun compare(o1: PendingContact, o2: PendingContact): Int =
    compareValues(o1.role != PendingContact.Role.ADULT, o2.role != PendingContact.Role.ADULT)
}
