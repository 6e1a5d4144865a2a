/*
 * Returns a copy of an invitation item marked approved, with approving cleared.
 */
package app.elnedor

import app.elnedor.ElneDorItem.InvitationItem

object MarkApprovedUpdater : (InvitationItem) -> InvitationItem {
  override fun invoke(item: InvitationItem): InvitationItem {
    return item.copy(
      approving = false, approved = true
    )
  }
}
