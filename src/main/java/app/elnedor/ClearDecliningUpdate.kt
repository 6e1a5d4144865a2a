package app.elnedor

/**
 * Drops the loading flag only; declined keeps whatever value it had.
 */
val ClearDecliningUpdate = { item: ElneDorItem.Invitation -> item.copy(declining = false) }
