package com.telvero.android.domain.messaging.model

import com.telvero.android.domain.reaction.model.Reaction
import org.threeten.bp.ZonedDateTime

/**
 * Sealed, so a when over ChatItem can cover Photo and CustomSticker without an else branch, and
 * adding a subtype makes exhaustive when expressions need a new branch. Both subtypes take id and
 * rawTime from their constructors, replacing the 0 and null defaults here. In Photo,
 * retainedAWSPayload is the only var and sits in the data-class constructor, so reassigning it
 * changes equals and hashCode. metadata defaults to an empty string and is null only when passed
 * as null.
 */
sealed class ChatItem : ChatMessage() {

    /**
     * Identifier of this chat item.
     */
    override val id: Int = 0

    /**
     * User who sent the message
     */
    abstract val user: ConversationParticipant?

    /**
     * User's profile image used on the incoming message
     */
    abstract val userImageUrl: String?

    /**
     * True if this is an incoming message, otherwise False.
     */
    abstract val isIncoming: Boolean

    /**
     * The raw date-time for this chat item
     */
    open val rawTime: ZonedDateTime? = null

    /**
     * Text to display for the time of this chat item.
     */
    abstract val time: String

    /** Photo message. */
    data class Photo constructor(
        override val id: Int,
        override val rawTime: ZonedDateTime?,
        override val isSending: Boolean = false,
        override val isFailed: Boolean = false,
        override val afterMessageId: Int? = null,
        override val sendingTime: ZonedDateTime? = null,
        override val localFilePath: String? = null,
        override var retainedAWSPayload: Any? = null,
        override val user: ConversationParticipant?,
        override val userImageUrl: String?,
        override val isIncoming: Boolean,
        override val reactions: List<Reaction>? = null,
        override val time: String,
        val width: Int,
        val height: Int,
        val photoUrl: String?,
        val fullPhotoUrl: String?,

        /**
         * Optional metadata assigned to this photo.
         */
        val metadata: String? = ""
    ) : ChatItem(), Sendable, AWSPayloadRetainable, Reactionable

    /** User's custom sticker sent in the chat. */
    data class CustomSticker constructor(
        override val id: Int,
        override val rawTime: ZonedDateTime?,
        override val isSending: Boolean = false,
        override val isFailed: Boolean = false,
        override val afterMessageId: Int? = null,
        override val sendingTime: ZonedDateTime? = null,
        override val localFilePath: String? = null,
        override val user: ConversationParticipant?,
        override val userImageUrl: String?,
        override val isIncoming: Boolean,
        override val reactions: List<Reaction>? = null,
        override val time: String,

        /**
         * Optional metadata assigned to this sticker.
         */
        val metadata: String? = ""
    ) : ChatItem(), Sendable, Reactionable
}
