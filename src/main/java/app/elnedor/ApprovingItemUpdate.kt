/*
 * Returns a copy of the item with approving set, marking an approval as in progress.
 */
package app.elnedor

internal object ApprovingItemUpdate : (ElneDorItem.InvitationItem) ->
        ElneDorItem.InvitationItem {
    override fun invoke(item: ElneDorItem.InvitationItem): ElneDorItem.InvitationItem =
        item.copy(approving = true)
}
