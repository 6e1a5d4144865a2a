/*
 * Holds a sticker pack's identifier, display name and thumbnail URL as strings.
 */
package com.telvero.android.domain.companions.model

data class StickerPack(
    val stickerPackId: String,
    val stickerPackName: String,
    val stickerPackThumbUrl: String,
)
