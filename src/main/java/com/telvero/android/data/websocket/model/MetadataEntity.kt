/*
 * Converts a metadata message from the signaling server into the domain MetaData. It copies the
 * metadata string, sender and receiver ids, message id and call UUID unchanged.
 */
package com.telvero.android.data.websocket.model

import com.telvero.android.domain.websocket.model.SignalingServerMessage

data class MetadataEntity(
    val metaData: String,

    val senderID: Int,

    val receiverID: Int,

    val messageID: String,

    val callUUID: String
) : SignalingServerMessageEntity {

    override fun toModel(): SignalingServerMessage.MetaData =
        SignalingServerMessage.MetaData(
            metaData = metaData,
            senderID = senderID,
            receiverID = receiverID,
            messageID = messageID,
            callUUID = callUUID
        )
}
