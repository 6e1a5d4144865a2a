/*
 * Outgoing call response payload; type defaults to "callResponse", so callers need not set it.
 */
package com.telvero.android.data.websocket.model

data class SendCallResponseEntity(
    val conversationID: Int,
    val senderID: Int,
    val messageID: String,
    val status: String,
    val callUUID: String,
    val type: String = "callResponse",
)
