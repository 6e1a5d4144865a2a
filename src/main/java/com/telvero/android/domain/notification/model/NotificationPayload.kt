/*
 * Groups optional sticker pack details, a notification type and an amount; every field is nullable
 * with no default, so each must be passed, even as null.
 */
package com.telvero.android.domain.notification.model

import com.telvero.android.domain.stickers.model.AssetPayload

data class NotificationPayload(
    val stickerPackCategory: String?,
    val stickerPackID: Int?,
    val thumbnailURL: List<AssetPayload>?,
    val stickerPackName: String?,
    val notificationType: String?,
    val amount: Int?,
)
