/*
 * Models one notification record: fixed ids, type, raw string payload, seen flag and timestamp
 * strings.
 */
package com.telvero.android.domain.notification.model

import com.telvero.android.domain.pathstore.model.NotificationPathPayload

/**
 * The four trailing var fields start null and can be set after construction; being constructor
 * properties, setting them changes equals and hashCode.
 */
data class Notification(
    val id: Int,
    val type: String,
    val payload: String,
    val receiver_id: Int,
    val sender_id: Int,
    val has_seen_by_user: Boolean,
    val created_at: String,
    val updated_at: String,
    var parsedPayload: NotificationPayload?=null,
    var parsedPathPayload: NotificationPathPayload? = null,
    var amount: Int? = null,
    var balance: Int? = null,
)
