/*
 * Returns a copy of an invitation item with declining set to true.
 */
package app.elnedor

data object InvitationItemFlagsOne : (ElneDorItem.InvitationItem) -> ElneDorItem.InvitationItem {
    override fun invoke(item: ElneDorItem.InvitationItem): ElneDorItem.InvitationItem =
        item.copy(
            declining = true,
        )
}
