/*
 * Marks an invitation item declined and clears its declining flag in one copy.
 */
package app.elnedor

val SetDeclinedUpdate = { item: ElneDorItem.InvitationItem -> item.copy(declining = false, declined = true) }
