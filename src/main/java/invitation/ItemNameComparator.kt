/*
 * Orders family member items by role alone, using the natural order of role.
 */
package invitation

class ItemNameComparator : Comparator<FamilyMemberItem> {
    override fun compare(item: FamilyMemberItem, item2: FamilyMemberItem) =
        compareValues(
            item.role,
            item2.role
        )
}
