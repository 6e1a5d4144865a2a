/*
 * Converts a domain OutgoingMessage into OutgoingMessageEntity, turning its enum type back into
 * the wire strings that mapType reads; all other fields pass across as they are.
 */
@file:JvmName("OutgoingMessageEntityKt")

package com.telvero.android.data.messaging.model

import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.messaging.model.OutgoingMessage

fun OutgoingMessage.toEntity() = OutgoingMessageEntity(
    conversationID = conversationID,
    type = when (type) {
        // STICKER is sent as "text", and on the way back mapType recovers STICKER only when the
        // body has the ":name:" shape.
        MessageItem.Type.TEXT,
        MessageItem.Type.STICKER -> TEXT
        MessageItem.Type.PHOTO -> PHOTO
        MessageItem.Type.AUDIO -> AUDIO
        MessageItem.Type.VIDEO -> VIDEO
        MessageItem.Type.STICKER_PACK_STICKER -> IAP_STICKER
        MessageItem.Type.ACTIVITY -> ACTIVITY
        // Video call, system and unknown types throw IllegalStateException through error, so
        // callers must not pass them. The when has no else branch, so a new MessageItem.Type will
        // not compile until it is mapped here.
        MessageItem.Type.VIDEO_CALL -> error("Outgoing message type can't be video call")
        MessageItem.Type.SYSTEM -> error("Outgoing message type can't be system")
        MessageItem.Type.GIF -> GIF
        MessageItem.Type.CUSTOM_STICKER -> CUSTOM_STICKER
        MessageItem.Type.CUSTOM_EMOJI -> CUSTOM_EMOJI
        MessageItem.Type.UNKNOWN -> error("Outgoing message type can't be unknown")
        MessageItem.Type.GAME_SESSION -> GAME_SESSION
        MessageItem.Type.SHARED_PUBLICATION -> SHARED_PUBLICATION
    },
    fileID = fileID,
    posterFrameFileID = posterFrameFileID,
    text = text,
    id = id,
    metadata = metadata,
    stickerID = stickerID,
    userPublicationID = userPublicationID
)
