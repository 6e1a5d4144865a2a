/*
 * Converts an ICE candidate message from the signaling server into the domain IceCandidate. The
 * nested content is mapped by its own converter, and the sender, receiver, message, conversation
 * and call ids are copied.
 */
package com.telvero.android.data.websocket.model

import com.telvero.android.domain.websocket.model.SignalingServerMessage

data class IceCandidateEntity(
    val content: IceCandidateContentEntity,
    val senderID: Int,
    val receiverID: Int,
    val messageID: String,
    val conversationID: Int,
    val callUUID: String
) : SignalingServerMessageEntity {

    override fun toModel(): SignalingServerMessage.IceCandidate =
        SignalingServerMessage.IceCandidate(
            iceCandidateContent = content.toModel(),
            senderID = senderID,
            receiverID = receiverID,
            messageID = messageID,
            conversationID = conversationID,
            callUUID = callUUID
        )
}
