/*
 * A video call type name paired with its duration in milliseconds, stored as an Int.
 */
package com.telvero.android.data.websocket.model

data class VideoCallTypeEntity(
    val type: String,
    val durationMillis: Int,
)
