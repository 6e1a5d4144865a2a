/*
 * Maps the wrapped pack entities to domain StickerPacks in order; an empty list gives empty
 * StickerPacks.
 */
package com.telvero.android.data.stickers.model

import com.telvero.android.domain.stickers.model.StickerPacks

data class StickerPacksEntity(
    val stickerPacks: List<StickerPackEntity>
) {


    fun toModel(): com.telvero.android.domain.stickers.model.StickerPacks {
        return StickerPacks(stickerPacks.map { it.toModel() })
    }
}
