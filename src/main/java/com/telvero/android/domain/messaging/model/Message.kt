/*
 * Describes one message in a conversation: who posted it, when, its status and its kind, with an
 * optional file, poster frame, reactions, sticker and metadata that default to null when not
 * given.
 */
package com.telvero.android.domain.messaging.model

import com.telvero.android.domain.file.model.FileModel
import com.telvero.android.domain.reaction.model.Reaction
import com.telvero.android.domain.stickers.model.StickerPackSticker

import org.threeten.bp.ZonedDateTime

/**
 * Only body is a var, so it can be reassigned after construction, which changes this message's
 * equals and hashCode results.
 */
data class Message(
    val file: FileModel?,
    var body: String?,
    val conversationID: Int,
    val createdAt: ZonedDateTime,
    val id: Int,
    val posterFrameFile: FileModel?,
    val status: Status,
    val type: Type,
    val user: ConversationParticipant?,
    val metadata: String? = null,
    val reactions: List<Reaction>? = null,
    val unsupportedMessage: String? = null,
    val sticker: StickerPackSticker? = null
) {

    enum class Type {
        VIDEO, PHOTO, AUDIO, TEXT, SYSTEM, UNKNOWN, STICKER, STICKER_PACK_STICKER, ACTIVITY, GIF, CUSTOM_STICKER, CUSTOM_EMOJI, VIDEO_CALL
    }

    enum class Status {
        ACTIVE, REPORTED, DELETED
    }
}
