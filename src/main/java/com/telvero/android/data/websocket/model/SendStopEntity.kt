/*
 * Carries ids for a stop message; type defaults to "stop".
 */
package com.telvero.android.data.websocket.model

data class SendStopEntity(
    val senderID: Int,
    val receiverID: Int,
    val messageID: String,
    val conversationID: Int,
    val callUUID: String,
    val type: String = "stop"
)
