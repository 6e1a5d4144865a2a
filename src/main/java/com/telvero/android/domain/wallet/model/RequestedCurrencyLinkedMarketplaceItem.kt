/*
 * Marketplace item linked to a currency request; its category and thumbnail assets may be null.
 */
package com.telvero.android.domain.wallet.model

import com.telvero.android.domain.stickers.model.AssetPayload
import app.ui.StickerCategory

data class RequestedCurrencyLinkedMarketplaceItem(
    val name: String,
    val itemType: StickerCategory?,
    val thumbnailURL: String,
    val thumbAssets: List<AssetPayload>? = null
)
