/*
 * Wraps a single StickerPack in an object with one stickerPack field.
 */
package com.telvero.android.domain.stickers.model

data class StickerPackWrapper(
    val stickerPack: StickerPack
)
