/*
 * Outgoing session description payload from sender to receiver for one call, tagged
 * "sessionDescription" by default.
 */
package com.telvero.android.data.websocket.model

data class SendSessionDescriptionEntity(
    val content: SessionDescriptionContentEntity,
    val senderID: Int,
    val receiverID: Int,
    val messageID: String,
    val conversationID: Int,
    val callUUID: String,
    val type: String = "sessionDescription",
)
