/*
 * Returns a copy of an invitation item with approving set and other fields unchanged.
 */
package app.elnedor

import app.elnedor.ElneDorItem.InvitationItem

object MarkApprovingUpdater : (InvitationItem) -> InvitationItem {
  override fun invoke(item: InvitationItem): InvitationItem {
    return item.copy(
      approving = true
    )
  }
}
