/*
 * Turns raw message records, whose type and status arrive as strings, into domain MessageItem
 * values. The string constants name the wire type values. mapType turns them into
 * MessageItem.Type, and for a text message the body decides between TEXT and STICKER. mapStatus
 * turns the status string into MessageItem.Status. The sealed MessageEntityItem has three
 * variants: plain, shared publication and game session. Each variant's toModel parses the
 * timestamp, maps status and type, and converts nested entities through their own toModel.
 */
package com.telvero.android.data.messaging.model

import com.telvero.android.domain.messaging.model.MessageItem
import app.helpers.AppHelpers
import com.telvero.android.data.companions.model.PublicationEntity
import com.telvero.android.data.file.model.FileEntity
import com.telvero.android.data.games.model.GameSessionEntity
import com.telvero.android.data.reaction.model.ReactionEntity
import com.telvero.android.data.stickers.model.StickerPackStickerEntity
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * These are the wire strings for message types. mapType reads them and OutgoingMessage.toEntity
 * writes them, so renaming one changes both directions.
 */
const val TEXT = "text"
const val PHOTO = "photo"
const val AUDIO = "audio"
const val VIDEO = "video"
const val IAP_STICKER = "iap_sticker"
const val ACTIVITY = "activity"
const val VIDEO_CALL = "video_call"
const val SYSTEM = "system"
const val GIF = "gif"
const val CUSTOM_STICKER = "custom_sticker"
const val CUSTOM_EMOJI = "custom_emoji"
const val GAME_SESSION = "game_session"
const val SHARED_PUBLICATION = "shared_publication"
const val DELETED = ""

// A text body of the form ":pack:name:" is treated as a sticker reference
private fun typeTextToSticker(body: String?) = when {
    body == null -> MessageItem.Type.TEXT
    // Only a body with exactly two colons, one at each end, passes. ":wave:" splits into three
    // parts and becomes STICKER, ":cats:wave:" splits into four and stays TEXT, and a lone ":"
    // gives two parts and stays TEXT.
    !body.startsWith(":") || !body.endsWith(":") || body.split(":").size != 3 -> MessageItem.Type.TEXT
    else -> MessageItem.Type.STICKER
}

/**
 * Matching is exact and case-sensitive. Any other string, such as "Active", throws, so the
 * enclosing toModel fails, and a MessagesEntity page containing that message fails too.
 */
internal fun String.mapStatus() = when (this) {
    "active" -> MessageItem.Status.ACTIVE
    "reported" -> MessageItem.Status.REPORTED
    "deleted" -> MessageItem.Status.DELETED
    else -> throw IllegalStateException()
}

/**
 * Unlike mapStatus, an unrecognised type string never throws and falls back to UNKNOWN. The body
 * is read only for the "text" case, and a null body there gives TEXT.
 */
internal fun String.mapType(body: String? = null) = when (this) {
    TEXT -> typeTextToSticker(body)
    PHOTO -> MessageItem.Type.PHOTO
    AUDIO -> MessageItem.Type.AUDIO
    VIDEO -> MessageItem.Type.VIDEO
    IAP_STICKER -> MessageItem.Type.STICKER_PACK_STICKER
    ACTIVITY -> MessageItem.Type.ACTIVITY
    VIDEO_CALL -> MessageItem.Type.VIDEO_CALL
    SYSTEM -> MessageItem.Type.SYSTEM
    GIF -> MessageItem.Type.GIF
    CUSTOM_STICKER -> MessageItem.Type.CUSTOM_STICKER
    CUSTOM_EMOJI -> MessageItem.Type.CUSTOM_EMOJI
    GAME_SESSION -> MessageItem.Type.GAME_SESSION
    SHARED_PUBLICATION -> MessageItem.Type.SHARED_PUBLICATION
    else -> MessageItem.Type.UNKNOWN
}

/**
 * Common fields are kept as raw strings, and each variant's toModel parses them into domain types.
 */
sealed class MessageEntityItem {
    abstract val id: Int

    abstract val conversationID: Int

    abstract val createdAt: String

    abstract val status: String

    abstract val type: String

    abstract val user: ConversationParticipantEntity?

    abstract val metadata: String?

    abstract val body: String?

    abstract val unsupportedMessage: String?

    abstract val sticker: StickerPackStickerEntity?

    abstract fun toModel(): MessageItem

    /**
     * This is the only variant carrying a file, a poster frame and reactions. Null reactions stay
     * null in the model rather than becoming an empty list.
     */
    data class MessageEntity(
        override val id: Int,
        override val conversationID: Int,
        override val createdAt: String,
        override val status: String,
        override val type: String,
        override val user: ConversationParticipantEntity?,
        override val metadata: String?,
        override val unsupportedMessage: String?,
        override val sticker: StickerPackStickerEntity?,
        override val body: String?,
        val file: FileEntity?,
        val posterFrameFile: FileEntity?,
        val reactions: List<ReactionEntity>?,
    ) : MessageEntityItem() {

        /**
         * createdAt must be an ISO zoned date-time string; a value without an offset or zone makes
         * parse throw. Only this variant passes the body to mapType, so a "text" message here can
         * come out as STICKER.
         */
        override fun toModel() =
            MessageItem.Message(
                id = id,
                conversationID = conversationID,
                createdAt = ZonedDateTime.parse(createdAt, DateTimeFormatter.ISO_ZONED_DATE_TIME),
                status = status.mapStatus(),
                type = type.mapType(body),
                user = user?.toModel(),
                metadata = metadata,
                body = body,
                unsupportedMessage = unsupportedMessage,
                file = file?.toModel(),
                sticker = sticker?.toModel(),
                posterFrameFile = posterFrameFile?.toModel(),
                reactions = reactions?.map { it.toModel() }
            )
    }

    /**
     * The publication attachment is required, and the attachment's own toModel also receives the
     * raw type and the sender's initials.
     */
    data class SharedPublicationMessageEntity(
        override val id: Int,
        override val conversationID: Int,
        override val createdAt: String,
        override val status: String,
        override val type: String,
        override val user: ConversationParticipantEntity?,
        override val metadata: String?,
        override val body: String?,
        override val unsupportedMessage: String?,
        override val sticker: StickerPackStickerEntity?,
        val attachment: PublicationEntity
    ) : MessageEntityItem() {

        /**
         * The attachment gets the raw type string, not the mapped one. With no user, both name
         * arguments to AppHelpers.initials are null.
         */
        override fun toModel() =
            MessageItem.SharedPublicationMessage(
                id = id,
                conversationID = conversationID,
                createdAt = ZonedDateTime.parse(createdAt, DateTimeFormatter.ISO_ZONED_DATE_TIME),
                status = status.mapStatus(),
                type = type.mapType(),
                user = user?.toModel(),
                metadata = metadata,
                body = body,
                unsupportedMessage = unsupportedMessage,
                sticker = sticker?.toModel(),
                attachment =
                    attachment.toModel(
                        type, AppHelpers.initials(user?.firstName, user?.lastName)
                    ),
            )
    }

    /**
     * Same shape as the shared-publication variant, with a required game session attachment that
     * converts without extra arguments.
     */
    data class GameSessionMessageEntity(
        override val id: Int,
        override val conversationID: Int,
        override val createdAt: String,
        override val status: String,
        override val type: String,
        override val user: ConversationParticipantEntity?,
        override val metadata: String?,
        override val body: String?,
        override val unsupportedMessage: String?,
        override val sticker: StickerPackStickerEntity?,
        val attachment: GameSessionEntity
    ) : MessageEntityItem() {

        override fun toModel() =
            MessageItem.GameSessionMessage(
                id = id,
                conversationID = conversationID,
                createdAt = ZonedDateTime.parse(createdAt, DateTimeFormatter.ISO_ZONED_DATE_TIME),
                status = status.mapStatus(),
                type = type.mapType(),
                user = user?.toModel(),
                metadata = metadata,
                body = body,
                unsupportedMessage = unsupportedMessage,
                sticker = sticker?.toModel(),
                attachment = attachment.toModel()
            )
    }
}
