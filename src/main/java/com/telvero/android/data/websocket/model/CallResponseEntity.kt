/*
 * Converts a call response from the signaling server into the domain CallResponse. The status
 * string becomes a VideoCallAnswer, and the ids and call UUID pass through.
 */
package com.telvero.android.data.websocket.model

import com.telvero.android.domain.websocket.model.SignalingServerMessage
import com.telvero.android.domain.websocket.model.VideoCallAnswer

data class CallResponseEntity(
    val conversationID: Int,
    val senderID: Int,
    val messageID: String,
    val status: String, // "accept", "busy", "error" or "declined"
    val callUUID: String
) : SignalingServerMessageEntity {

    override fun toModel(): SignalingServerMessage.CallResponse =
        SignalingServerMessage.CallResponse(
            conversationID = conversationID,
            senderID = senderID,
            messageID = messageID,
            answer = when (status) {
                "accept" -> VideoCallAnswer.ACCEPT
                "declined" -> VideoCallAnswer.DECLINED
                "busy" -> VideoCallAnswer.BUSY
                "error" -> VideoCallAnswer.ERROR
                else -> VideoCallAnswer.UNKNOWN
            },
            callUUID = callUUID
        )
}
