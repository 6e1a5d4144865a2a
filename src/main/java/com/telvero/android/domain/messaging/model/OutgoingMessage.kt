/*
 * Describes a message to send to a conversation; every field besides conversation and type
 * defaults to null, so callers set only the ones they have.
 */
package com.telvero.android.domain.messaging.model

data class OutgoingMessage(
    val conversationID: Int,
    val type: MessageItem.Type,
    val fileID: Int? = null,
    val posterFrameFileID: Int? = null,
    val text: String? = null,
    val metadata: String? = null,
    val id: Int? = null,
    val stickerID: Int? = null,
    val userPublicationID: Int? = null
)
