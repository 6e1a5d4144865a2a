/*
 * Rebuilds the wrapper shape in the domain layer by delegating to StickerPackEntity.toModel.
 */
package com.telvero.android.data.stickers.model

import com.telvero.android.domain.stickers.model.StickerPackWrapper

data class StickerPackEntityWrapper(
    val stickerPack: StickerPackEntity
) {
    fun toModel() = StickerPackWrapper(
        stickerPack = stickerPack.toModel()
    )
}
