/*
 * Maps a linked marketplace item into its domain form, turning the raw item type string into a
 * StickerCategory where one matches.
 */
package com.telvero.android.data.wallet.model

import com.telvero.android.domain.wallet.model.RequestedCurrencyLinkedMarketplaceItem
import app.ui.StickerCategory

data class CurrencyRequestLinkedItemEntity(
    val name: String,
    val thumbnailURL: String,
    val itemType: String
) {
    fun toModel() = RequestedCurrencyLinkedMarketplaceItem(
        name = name,
        // Unknown item types map to null.
        itemType = StickerCategory.values().firstOrNull { it.name.equals(itemType, true) },
        thumbnailURL = thumbnailURL
    )
}
