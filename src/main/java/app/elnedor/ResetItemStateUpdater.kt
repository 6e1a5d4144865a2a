/*
 * Copies an invitation item with approving cleared, leaving approved and the declining flags
 * unchanged.
 */
package app.elnedor

import app.elnedor.ElneDorItem.InvitationItem

object ResetItemStateUpdater : (InvitationItem) -> InvitationItem {
  override fun invoke(item: InvitationItem): InvitationItem {
    return item.copy(
      approving = false
    )
  }
}
