/*
 * Models a chat message as a sealed hierarchy in which every variant carries the same header
 * fields: ids, creation time, moderation status, kind, sender, metadata and body. Each data
 * subclass then adds its own payload: a file pair with reactions, a shared publication, or a game
 * session. Because the class is sealed, a `when` over a MessageItem can cover all three subclasses
 * exhaustively. Type is a separate field, so nothing here ties a Type value to a particular
 * subclass.
 */
package com.telvero.android.domain.messaging.model

import com.telvero.android.domain.companions.model.Publication
import com.telvero.android.domain.file.model.FileModel
import com.telvero.android.domain.games.model.GameSession
import com.telvero.android.domain.reaction.model.Reaction
import com.telvero.android.domain.stickers.model.StickerPackSticker
import org.threeten.bp.ZonedDateTime

sealed class MessageItem {

    abstract val id: Int
    abstract val conversationID: Int
    abstract val createdAt: ZonedDateTime
    abstract val status: Status
    abstract val type: Type
    /**
     * Nullable, so consumers must handle a message with no participant attached.
     */
    abstract val user: ConversationParticipant?
    abstract val metadata: String?
    abstract var body: String?
    abstract val unsupportedMessage: String?
    abstract val sticker: StickerPackSticker?

    enum class Status {
        ACTIVE,
        REPORTED,
        DELETED
    }

    enum class Type {
        VIDEO,
        PHOTO,
        AUDIO,
        TEXT,
        SYSTEM,
        UNKNOWN,
        STICKER,
        STICKER_PACK_STICKER,
        ACTIVITY,
        GIF,
        CUSTOM_STICKER,
        CUSTOM_EMOJI,
        VIDEO_CALL,
        SHARED_PUBLICATION,
        GAME_SESSION
    }

    /**
     * The body is a var, so changing it after construction also changes this instance's equals and
     * hashCode, which a data class derives from every constructor property. The same holds for the
     * other two subclasses.
     */
    data class Message(
        override val id: Int,
        override val conversationID: Int,
        override val createdAt: ZonedDateTime,
        override val status: Status,
        override val type: Type,
        override val user: ConversationParticipant?,
        override val metadata: String?,
        override var body: String?,
        override val unsupportedMessage: String? = null,
        override val sticker: StickerPackSticker? = null,
        val file: FileModel?,
        val posterFrameFile: FileModel?,
        val reactions: List<Reaction>? = null
    ) : MessageItem()

    /**
     * Unlike Message's file, the attachment is required and non-null.
     */
    data class SharedPublicationMessage(
        override val id: Int,
        override val conversationID: Int,
        override val createdAt: ZonedDateTime,
        override val status: Status,
        override val type: Type,
        override val user: ConversationParticipant?,
        override val metadata: String?,
        override var body: String?,
        override val unsupportedMessage: String? = null,
        override val sticker: StickerPackSticker? = null,
        val attachment: Publication,
    ) : MessageItem()

    /**
     * The GameSession attachment is likewise non-null.
     */
    data class GameSessionMessage(
        override val id: Int,
        override val conversationID: Int,
        override val createdAt: ZonedDateTime,
        override val status: Status,
        override val type: Type,
        override val user: ConversationParticipant?,
        override val metadata: String?,
        override var body: String?,
        override val unsupportedMessage: String? = null,
        override val sticker: StickerPackSticker? = null,
        val attachment: GameSession,
    ) : MessageItem()

}
