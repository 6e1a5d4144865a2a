package com.telvero.android.domain.pathstore.model

/**
 * Holds only the companion's id, name and thumbnail.
 */
data class NotificationPathPayload(
    val companionID: String,
    val companionName: String,
    val companionThumbnailUrl: String
)
