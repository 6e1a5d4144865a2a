package app.invitation.code

import invitation.FamilyMemberItem
import java.util.Comparator

// wraps another comparator to show flagged items first
class FlaggedFirstComparator(private val baseComparator: Comparator<FamilyMemberItem>) :
    Comparator<FamilyMemberItem> {
    override fun compare(item1: FamilyMemberItem, item2: FamilyMemberItem): Int {
        // invoke the base comparator, if that equals 0, then
        // move flagged items to the top.
        val result = baseComparator.compare(item1, item2)
        // Only ties on the base order reach this. Because the arguments are swapped, isMe true
        // sorts before false inside the same role.
        return if (result == 0) {
            // rearranged comp args for reverse behavior
            compareValues(item2.isMe, item1.isMe)
        } else result
    }
}
