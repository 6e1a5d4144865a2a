/*
 * Returns a copy of an invitation item with its approving flag cleared.
 */
package app.elnedor

val ClearApprovingUpdate = { item: ElneDorItem.InvitationItem -> item.copy(approving = false) }
