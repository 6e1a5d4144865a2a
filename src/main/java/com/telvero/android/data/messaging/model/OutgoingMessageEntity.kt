/*
 * Flat message shape built by OutgoingMessage.toEntity; type holds a wire string and every
 * reference field may be null.
 */
package com.telvero.android.data.messaging.model

data class OutgoingMessageEntity(
    val conversationID: Int,
    val type: String,
    val fileID: Int?,
    val posterFrameFileID: Int?,
    val text: String?,
    val id: Int?,
    val metadata: String?,
    val stickerID: Int?,
    val userPublicationID: Int?,
)
