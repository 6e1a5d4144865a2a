/*
 * Orders items by the delegate comparator and, on ties, puts an item whose isMe is true ahead of
 * one whose isMe is false.
 */
package invitation

class SelectedFirstComparator(private val delegate: Comparator<FamilyMemberItem>) : Comparator<FamilyMemberItem> {

    override fun compare(a: FamilyMemberItem, b: FamilyMemberItem) =
        delegate.compare(a, b).let { comparison ->
            if (comparison == 0) {
                compareValues(b.isMe, a.isMe)
            } else {
                comparison
            }
        }
}
