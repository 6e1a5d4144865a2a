/*
 * Outgoing ICE candidate payload from senderID to receiverID for one call, tagged "iceCandidate"
 * by default.
 */
package com.telvero.android.data.websocket.model

data class SendIceCandidateEntity(
    val content: IceCandidateContentEntity,
    val senderID: Int,
    val receiverID: Int,
    val messageID: String,
    val conversationID: Int,
    val callUUID: String,
    val type: String = "iceCandidate",
)
