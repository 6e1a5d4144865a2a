/*
 * Outgoing call metadata payload, carried as a string and tagged "metadata" by default.
 */
package com.telvero.android.data.websocket.model

data class SendMetadataEntity(
    val metaData: String,
    val senderID: Int,
    val receiverID: Int,
    val messageID: String,
    val conversationID: Int,
    val callUUID: String,
    val type: String = "metadata",
)
