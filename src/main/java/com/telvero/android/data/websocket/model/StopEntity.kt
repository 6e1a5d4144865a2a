/*
 * Stop signal carrying sender, receiver, message and call ids, mapped to the domain Stop.
 */
package com.telvero.android.data.websocket.model

import com.telvero.android.domain.websocket.model.SignalingServerMessage

data class StopEntity(
    val senderID: Int,
    val receiverID: Int,
    val messageID: String,
    val callUUID: String
): SignalingServerMessageEntity {
    /**
     * It has no conversation id, so the domain Stop gets none.
     */
    override fun toModel(): SignalingServerMessage.Stop = SignalingServerMessage.Stop(
        senderID = this.senderID,
        receiverID = this.receiverID,
        messageID = this.messageID,
        callUUID = this.callUUID
    )
}
