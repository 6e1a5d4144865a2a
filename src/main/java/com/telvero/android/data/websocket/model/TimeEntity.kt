/*
 * Signaling message carrying a time limit plus routing ids, converted to the domain Time message.
 */
package com.telvero.android.data.websocket.model

import com.telvero.android.domain.websocket.model.SignalingServerMessage

data class TimeEntity(
    val timeLimit: Int,
    val senderID: Int,
    val receiverID: Int,
    val messageID: String,
    val conversationID: Int,
    val callUUID: String
) : SignalingServerMessageEntity {
    /**
     * Copies every field one-to-one; timeLimit passes through without unit conversion or range
     * checks.
     */
    override fun toModel(): SignalingServerMessage.Time = SignalingServerMessage.Time(
        timeLimit = this.timeLimit,
        senderID = this.senderID,
        receiverID = this.receiverID,
        messageID = this.messageID,
        conversationID = this.conversationID,
        callUUID = this.callUUID
    )
}
