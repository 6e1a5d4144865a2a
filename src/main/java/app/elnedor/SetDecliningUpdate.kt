/*
 * Returns a copy of an invitation item marked as declining, other fields unchanged.
 */
package app.elnedor

val SetDecliningUpdate = { item: ElneDorItem.InvitationItem -> item.copy(declining = true) }
