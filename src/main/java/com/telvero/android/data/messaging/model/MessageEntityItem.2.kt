package com.telvero.android.data.messaging.model

import app.helpers.AppHelpers

import androidx.compose.ui.platform.z2_2

import com.telvero.android.data.companions.model.PublicationEntity
import com.telvero.android.data.file.model.FileEntity
import com.telvero.android.data.games.model.GameSessionEntity
import com.telvero.android.data.reaction.model.ReactionEntity
import com.telvero.android.data.stickers.model.StickerPackStickerEntity
import com.telvero.android.domain.messaging.model.MessageItem

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Each subtype converts to its matching MessageItem subtype. Null nested entities map to null, and
 * status and type go through mapStatus and mapType.
 */
sealed class MessageEntityItem {
    abstract val id: Int

    abstract val conversationID: Int

    /**
     * Kept as the raw string and parsed on every toModel call, not at construction.
     */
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
     * A null reactions list stays null in the model rather than becoming empty.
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
         * createdAt must be an ISO zoned date-time string, with an offset and optionally a
         * bracketed zone ID; anything else makes ZonedDateTime.parse throw, so one malformed row
         * fails the whole conversion.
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
         * arguments to z2_2.y are null.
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
