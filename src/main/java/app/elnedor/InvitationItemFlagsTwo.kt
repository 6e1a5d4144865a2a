/*
 * Returns a copy of an invitation item marked declined, with declining cleared.
 */
package app.elnedor

data object InvitationItemFlagsTwo : (ElneDorItem.InvitationItem) -> ElneDorItem.InvitationItem {
    override fun invoke(item: ElneDorItem.InvitationItem): ElneDorItem.InvitationItem =
        item.copy(
            declining = false,
            declined = true,
        )
}
