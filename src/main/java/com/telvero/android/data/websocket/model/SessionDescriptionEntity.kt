/*
 * Wraps session description content with sender, receiver, message, conversation and call ids, and
 * converts the whole message into the domain SessionDescription.
 */
package com.telvero.android.data.websocket.model

import com.telvero.android.domain.websocket.model.SignalingServerMessage

data class SessionDescriptionEntity(
    val content: SessionDescriptionContentEntity,
    val senderID: Int,
    val receiverID: Int,
    val messageID: String,
    val conversationID: Int,
    val callUUID: String
): SignalingServerMessageEntity {
    /**
     * Copies each id unchanged and converts the nested content through the internal
     * SessionDescriptionContentEntity.toModel extension.
     */
    override fun toModel(): SignalingServerMessage.SessionDescription = SignalingServerMessage.SessionDescription(
        content = this.content.toModel(),
        senderID = this.senderID,
        receiverID = this.receiverID,
        messageID = this.messageID,
        conversationID = this.conversationID,
        callUUID = this.callUUID
    )
}
