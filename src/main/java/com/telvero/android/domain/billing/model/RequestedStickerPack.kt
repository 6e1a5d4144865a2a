/*
 * Describes a sticker pack by id, name, SKU and thumbnail URL; thumbAssets is mutable and starts
 * null.
 */
package com.telvero.android.domain.billing.model

import com.telvero.android.domain.stickers.model.AssetPayload

data class RequestedStickerPack(
    val id: Int,
    val name: String,
    val sku: String,
    val thumbnailURL: String,
    var thumbAssets: List<AssetPayload>? = null
)
