/*
 * Orders family member items by role in ascending order. compareValues places any null role first.
 */
package app.invitation.code

import invitation.FamilyMemberItem
import java.util.Comparator

// Sort by the role
class MemberSortComparator : Comparator<FamilyMemberItem> {
    override fun compare(item1: FamilyMemberItem, item2: FamilyMemberItem) =
        compareValues(item1.role, item2.role)
}
