/*
 * Describes one listed item: its id, name, StickerCategory type, thumbnail URL and integer price.
 */
package fenvevex

import app.ui.StickerCategory

data class JalriZoListItem(
    val id: String,
    val name: String,
    val type: StickerCategory,
    val thumbnailUrl: String,
    val price: Int
)
