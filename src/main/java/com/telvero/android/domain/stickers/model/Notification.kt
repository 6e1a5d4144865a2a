/*
 * Holds one notification record; payload stays a raw string, while parsedPayload is a var that
 * starts null.
 */
package com.telvero.android.domain.stickers.model

data class Notification(
    val id: Int,
    val type: String,
    val payload: String,
    val receiver_id: Int,
    val sender_id: Int,
    val has_seen_by_user: Boolean,
    val created_at: String,
    val updated_at: String,
    var parsedPayload: NotificationPayload? = null // Holds the parsed payload
)
