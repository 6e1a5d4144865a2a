/*
 * Converts a raw message record into the domain Message, turning its timestamp, status and type
 * strings into typed values. toModel converts each nested file, poster frame, participant,
 * reaction and sticker record through that record's own toModel. Nested records that are null stay
 * null in the result.
 */
package com.telvero.android.data.messaging.model

import com.telvero.android.data.file.model.FileEntity
import com.telvero.android.data.reaction.model.ReactionEntity
import com.telvero.android.data.stickers.model.StickerPackStickerEntity
import com.telvero.android.domain.messaging.model.Message

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

data class MessageEntity(
        val file: FileEntity?,
        val body: String?,
        val conversationID: Int,
        val createdAt: String,
        val id: Int,
        val posterFrameFile: FileEntity?,
        val status: String,
        val type: String,
        val user: ConversationParticipantEntity?,
        val metadata: String?,
        val reactions: List<ReactionEntity>?,
        val unsupportedMessage: String?,
        val sticker: StickerPackStickerEntity?
) {
    /**
     * createdAt must be an ISO zoned date-time with an offset or zone, or the parse throws. A
     * status other than active, reported or deleted throws IllegalStateException. An unlisted type
     * does not throw and becomes UNKNOWN instead.
     */
    fun toModel(): Message =
            Message(
                    file                    = this.file?.toModel(),
                    body                    = this.body,
                    conversationID          = this.conversationID,
                    createdAt               = ZonedDateTime.parse(this.createdAt, DateTimeFormatter.ISO_ZONED_DATE_TIME),
                    id                      = this.id,
                    posterFrameFile         = this.posterFrameFile?.toModel(),
                    status                  = when (this.status) {
                        "active"    -> Message.Status.ACTIVE
                        "reported"  -> Message.Status.REPORTED
                        "deleted"   -> Message.Status.DELETED
                        else        -> throw IllegalStateException()
                    },
                    type                    = when (this.type) {
                        "text"      -> typeTextToSticker()
                        "audio"     -> Message.Type.AUDIO
                        "photo"     -> Message.Type.PHOTO
                        "gif"       -> Message.Type.GIF
                        "video"     -> Message.Type.VIDEO
                        "system"    -> Message.Type.SYSTEM
                        "activity"  -> Message.Type.ACTIVITY
                        "custom_emoji"      -> Message.Type.CUSTOM_EMOJI
                        "iap_sticker"       -> Message.Type.STICKER_PACK_STICKER
                        "custom_sticker"    -> Message.Type.CUSTOM_STICKER
                        "video_call"        -> Message.Type.VIDEO_CALL
                        else        -> Message.Type.UNKNOWN
                    },
                    user                    = this.user?.toModel(),
                    metadata                = this.metadata,
                    reactions               = this.reactions?.map { it.toModel() },
                    unsupportedMessage      = this.unsupportedMessage,
                    sticker                 = this.sticker?.toModel()
            )

    // A text body of the form ":name:" is treated as a sticker
    private fun typeTextToSticker(): Message.Type = if (body != null) {
        // For example, ":smile:" splits into "", "smile" and "", which is 3 parts, so it is a
        // STICKER. ":a:b:" gives 4 parts and ":" gives 2, so both stay TEXT. "::" splits into 3
        // empty parts and also counts as a STICKER.
        if (body.startsWith(":") && body.endsWith(":") && body.split(":").size == 3) {
            Message.Type.STICKER
        } else {
            Message.Type.TEXT
        }
    } else {
        // A message with a null body is typed as plain TEXT.
        Message.Type.TEXT
    }
}
