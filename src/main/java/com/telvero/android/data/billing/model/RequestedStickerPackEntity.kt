/*
 * Data-layer record of a requested sticker pack; toModel copies all four fields unchanged into the
 * domain RequestedStickerPack.
 */
package com.telvero.android.data.billing.model

import com.telvero.android.domain.billing.model.RequestedStickerPack

data class RequestedStickerPackEntity(
    val id: Int,
    val name: String,
    val sku: String,
    val thumbnailURL: String)
{
    fun toModel(): RequestedStickerPack
    {
        return RequestedStickerPack(
            id = id,
            name = name,
            sku = sku,
            thumbnailURL = thumbnailURL)
    }
}
