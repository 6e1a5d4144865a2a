/*
 * Structured notification payload naming a sticker pack; thumbnailURL is a nullable list of
 * assets.
 */
package com.telvero.android.domain.stickers.model

data class NotificationPayload(
    val stickerPackCategory: String,
    val stickerPackID: Int,
    val thumbnailURL: List<AssetPayload>?,
    val stickerPackName: String,
    val notificationType: String
)
