/*
 * Returns a copy of the item with approving cleared and approved set, which ends an approval.
 */
package app.elnedor

internal object ApprovedItemUpdate : (ElneDorItem.InvitationItem) -> ElneDorItem.InvitationItem {
    override fun invoke(item: ElneDorItem.InvitationItem): ElneDorItem.InvitationItem =
        item.copy(approving = false, approved = true)
}
