package com.telvero.android.domain.companions.model

import com.telvero.android.domain.messaging.model.ChatMessage
import com.telvero.android.domain.messaging.model.ConversationParticipant
import com.telvero.android.domain.messaging.model.PlayerState
import org.threeten.bp.ZonedDateTime

/**
 * Sealed, so a `when` over these variants can be exhaustive within this package and module. Every
 * variant shown overrides id and rawTime in its constructor, so the base values here are not what
 * those variants report.
 */
sealed class PublicationItem: ChatMessage() {
    override val id: Int = 0
    // id and rawTime are required by chat messages; createdAt, isShareable and showNextPublicationIndicator are required by publications.
    override val rawTime: ZonedDateTime? = null
    /**
     * Nullable here because Date, LoadMore, TypingIndicator and NewMessagesHeader default it to
     * null. The content variants narrow it to a non-null String.
     */
    abstract val createdAt: String?
    abstract val isShareable: Boolean?
    abstract val showNextPublicationIndicator: Boolean

    /**
     * Content variants implementing PublicationOwnable carry user, isIncoming and initials.
     * Podcast, Html and the option variants do not.
     */
    data class Text(
        override val id: Int,
        override val createdAt: String,
        override val rawTime: ZonedDateTime? = null,
        override var action: Action?,
        override var isShareable: Boolean? = null,
        override val showNextPublicationIndicator: Boolean = false,
        override val user: ConversationParticipant?,
        val isIncoming: Boolean? = null,
        val text: String?,
        val companionAvatar: String,
        val messageMetadata: String? = null,
        val initials: String
    ) : PublicationItem(), Actionable, PublicationOwnable

    /**
     * Answerable variants keep answerable and selectedOptions as var. Changing them, or action or
     * isShareable, after creation changes equals and hashCode. An instance used as a hash key must
     * not be mutated in place.
     */
    data class TextWithOptions(
        override val id: Int,
        override val createdAt: String,
        override val rawTime: ZonedDateTime? = null,
        override var answerable: Boolean,
        override var action: Action?,
        override var isShareable: Boolean? = null,
        override val showNextPublicationIndicator: Boolean = false,
        val text: String?,
        val metadata: PublicationMetadata?,
        val options: List<PublicationOption>,
        var selectedOptions: List<String>,
        val companionAvatar: String
    ) : PublicationItem(), Answerable, Actionable

    data class Sticker(
        override val id: Int,
        override val createdAt: String,
        override val rawTime: ZonedDateTime? = null,
        override var action: Action?,
        override var isShareable: Boolean? = null,
        override val showNextPublicationIndicator: Boolean = false,
        override val user: ConversationParticipant?,
        val isIncoming: Boolean? = null,
        val file: PublicationFile?,
        val companionAvatar: String,
        val messageMetadata: String? = null,
        val initials: String
    ) : PublicationItem(), Actionable, PublicationOwnable

    data class Gif(
        override val id: Int,
        override val createdAt: String,
        override val rawTime: ZonedDateTime? = null,
        override var action: Action?,
        override var isShareable: Boolean? = null,
        override val showNextPublicationIndicator: Boolean = false,
        override val user: ConversationParticipant?,
        val isIncoming: Boolean? = null,
        val file: PublicationFile?,
        val companionAvatar: String,
        val messageMetadata: String? = null,
        val initials: String
    ) : PublicationItem(), Actionable, PublicationOwnable

    data class Image(
        override val id: Int,
        override val createdAt: String,
        override val rawTime: ZonedDateTime? = null,
        override var action: Action?,
        override var isShareable: Boolean? = null,
        override val showNextPublicationIndicator: Boolean = false,
        override val user: ConversationParticipant?,
        val isIncoming: Boolean? = null,
        val file: PublicationFile?,
        val companionAvatar: String,
        val messageMetadata: String? = null,
        val initials: String
    ) : PublicationItem(), Actionable, PublicationOwnable

    data class Video(
        override val id: Int,
        override val createdAt: String,
        override val rawTime: ZonedDateTime? = null,
        override var action: Action?,
        override var isShareable: Boolean? = null,
        override val showNextPublicationIndicator: Boolean = false,
        override val user: ConversationParticipant?,
        val isIncoming: Boolean? = null,
        val file: PublicationFile?,
        val companionAvatar: String,
        val messageMetadata: String? = null,
        val initials: String
    ) : PublicationItem(), Actionable, PublicationOwnable

    /**
     * Playback position and state are constructor properties, so a change in either gives an
     * instance that is not equal to the previous one.
     */
    data class Audio(
        override val id: Int,
        override val createdAt: String,
        override val rawTime: ZonedDateTime? = null,
        override var action: Action?,
        override var isShareable: Boolean? = null,
        override val showNextPublicationIndicator: Boolean = false,
        override val user: ConversationParticipant?,
        val isIncoming: Boolean? = null,
        val file: PublicationFile?,
        val companionAvatar: String,
        val audioDurationPosition: Double,
        val audioPlayingState: PlayerState,
        val messageMetadata: String? = null,
        val initials: String
    ) : PublicationItem(), Actionable, PublicationOwnable

    data class Podcast(
        override val id: Int,
        override val createdAt: String,
        override val rawTime: ZonedDateTime? = null,
        override var action: Action?,
        override var isShareable: Boolean? = null,
        override val showNextPublicationIndicator: Boolean = false,
        val metadata: PublicationMetadata?,
        val attachment: AttachmentMetadata?,
        val companionAvatar: String
    ) : PublicationItem(), Actionable

    data class Html(
        override val id: Int,
        override val createdAt: String,
        override val rawTime: ZonedDateTime? = null,
        override var action: Action?,
        override var isShareable: Boolean? = null,
        override val showNextPublicationIndicator: Boolean = false,
        val content: String?,
        val metadata: PublicationMetadata?,
        val companionAvatar: String
    ) : PublicationItem(), Actionable

    data class HtmlWithOptions(
        override val id: Int,
        override val createdAt: String,
        override val rawTime: ZonedDateTime? = null,
        override var answerable: Boolean,
        override var action: Action?,
        override var isShareable: Boolean? = null,
        override val showNextPublicationIndicator: Boolean = false,
        val content: String?,
        val metadata: PublicationMetadata?,
        val options: List<PublicationOption>,
        var selectedOptions: List<String>,
        val companionAvatar: String
    ) : PublicationItem(), Answerable, Actionable

    /**
     * Here isShareable is a val and there is no action, unlike the Actionable variants, which keep
     * both as var.
     */
    data class System(
        override val id: Int,
        override val createdAt: String,
        override val rawTime: ZonedDateTime? = null,
        override val isShareable: Boolean? = null,
        override val showNextPublicationIndicator: Boolean = false,
        val text: String
    ) : PublicationItem()

    /**
     * The only variant that must be given rawTime, while createdAt may stay null. The dateLabel
     * text is passed in and not derived here.
     */
    data class Date(
        override val id: Int,
        override val createdAt: String? = null,
        override val rawTime: ZonedDateTime?,
        override val isShareable: Boolean? = null,
        override val showNextPublicationIndicator: Boolean = false,
        val dateLabel: String
    ) : PublicationItem()

    /**
     * Carries lastItemId separately from its own id.
     */
    data class LoadMore(
        override val id: Int,
        override val createdAt: String? = null,
        override val rawTime: ZonedDateTime? = null,
        override val isShareable: Boolean? = null,
        override val showNextPublicationIndicator: Boolean = false,
        val lastItemId: Int
    ) : PublicationItem()

    /**
     * Every variant built with defaults has the same id, -4. Because all its properties have
     * defaults, any two such instances are equal as data classes. It is also the only variant
     * whose showNextPublicationIndicator defaults to true.
     */
    data class TypingIndicator(
        override val id: Int = -4,
        override val createdAt: String? = null,
        override val rawTime: ZonedDateTime? = null,
        override val isShareable: Boolean? = null,
        override val showNextPublicationIndicator: Boolean = true
    ) : PublicationItem()

    /**
     * Defaults to the fixed id -5, like the typing indicator. Equality between two headers then
     * depends only on newMessageCount.
     */
    data class NewMessagesHeader(
        override val id: Int = -5,
        override val createdAt: String? = null,
        override val rawTime: ZonedDateTime? = null,
        override val isShareable: Boolean? = null,
        override val showNextPublicationIndicator: Boolean = false,
        val newMessageCount: Int,
    ) : PublicationItem()
}
