/*
 * Holds a list of StickerPack values under a stickerPacks field.
 */
package com.telvero.android.domain.stickers.model

data class StickerPacks(
    val stickerPacks: List<StickerPack>
)
