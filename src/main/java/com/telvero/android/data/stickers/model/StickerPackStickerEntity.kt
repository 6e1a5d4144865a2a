/*
 * Data-layer sticker record that maps field for field onto the domain StickerPackSticker through
 * toModel.
 */
package com.telvero.android.data.stickers.model

import com.telvero.android.domain.stickers.model.StickerPackSticker

data class StickerPackStickerEntity(
    val id: Int,
    val stickerPackId: Int,
    val url: String,
    val thumbnailUrl: String,
    val isActive: Boolean,
    val position: Int,
    val metadata: String,
    val updatedBy: Int,
    val updatedAt: String
) {

    fun toModel(): StickerPackSticker {
        // Arguments are positional, so their order must match StickerPackSticker's constructor, or
        // same-typed fields such as the Ints or Strings get silently swapped.
        return StickerPackSticker(
            id,
            stickerPackId,
            url,
            thumbnailUrl,
            isActive,
            position,
            metadata,
            updatedBy,
            updatedAt
        )
    }
}
