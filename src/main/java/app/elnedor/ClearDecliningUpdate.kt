/*
 * Returns a copy of an invitation item with its declining flag cleared.
 */
package app.elnedor

val ClearDecliningUpdate = { item: ElneDorItem.InvitationItem -> item.copy(declining = false) }
