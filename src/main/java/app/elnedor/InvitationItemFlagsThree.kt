/*
 * Returns a copy of an invitation item with declining cleared.
 */
package app.elnedor

data object InvitationItemFlagsThree : (ElneDorItem.InvitationItem) -> ElneDorItem.InvitationItem {
    override fun invoke(item: ElneDorItem.InvitationItem): ElneDorItem.InvitationItem =
        item.copy(declining = false)
}
