/*
 * Holds an incoming call request from the signaling server and converts it to the domain
 * CallRequest.
 */
package com.telvero.android.data.websocket.model

import com.telvero.android.domain.websocket.model.SignalingServerMessage

data class CallRequestEntity(
    val conversationID: Int,

    val senderID: Int,

    val callType: VideoCallTypeEntity,

    val messageID: String
) : SignalingServerMessageEntity {

    /**
     * The ids pass through unchanged; the call type is converted by the VideoCallTypeEntity
     * extension.
     */
    override fun toModel(): SignalingServerMessage.CallRequest =
        SignalingServerMessage.CallRequest(
            conversationID = conversationID,
            senderID = senderID,
            messageID = messageID,
            callType = callType.toModel()
        )
}
