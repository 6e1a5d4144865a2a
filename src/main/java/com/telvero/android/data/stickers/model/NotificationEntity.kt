/*
 * Holds one notification in snake_case fields and copies them, unchanged, into the domain
 * Notification.
 */
package com.telvero.android.data.stickers.model

import com.telvero.android.domain.notification.model.Notification

data class NotificationEntity(
    val id: Int,
    val type: String,
    val payload: String,
    val receiver_id: Int,
    val sender_id: Int,
    val has_seen_by_user: Boolean,
    val created_at: String,
    val updated_at: String
){
    /**
     * Arguments go by position, so several Int and String fields could swap unnoticed.
     */
    fun toModel() = Notification(
        id,
        type,
        payload,
        receiver_id,
        sender_id,
        has_seen_by_user,
        created_at,
        updated_at
    )
}
