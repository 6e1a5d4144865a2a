/*
 * Defines the items of a companion chat list as a sealed hierarchy under ChatMessage, plus
 * extension functions that build those items from RawPublication and UserPublication records.
 * Content items (text, media, HTML, option prompts, podcasts) carry both a formatted clock string
 * and a zoned time. System, Date, LoadMore, TypingIndicator and NewMessagesHeader are list markers
 * with few fields. Every mapper converts the source timestamp to the device's default zone at
 * mapping time, so both time fields reflect the zone that was current then. RawPublication mappers
 * take id, author, time and direction from the caller; UserPublication mappers read id, time,
 * action and initials from the publication itself.
 */
package com.telvero.android.domain.companions.model

import com.telvero.android.domain.messaging.model.ChatMessage
import com.telvero.android.domain.messaging.model.ConversationParticipant
import com.telvero.android.domain.messaging.model.PlayerState
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

/**
 * Being sealed, a when over PublicationItem can be exhaustive, so adding a subclass forces every
 * such when to handle it. Subclasses replace the base id and rawTime defaults through their
 * constructor parameters.
 */
sealed class PublicationItem: ChatMessage() {
    /**
     * Every subclass below overrides id in its constructor, so this 0 never reaches a constructed
     * item of these types.
     */
    override val id: Int = 0
    // id and rawTime are required by chat messages; createdAt, isShareable and showNextPublicationIndicator are required by publications.
    override val rawTime: ZonedDateTime? = null
    /**
     * Nullable because the marker items Date, LoadMore, TypingIndicator and NewMessagesHeader
     * default it to null; System and all content items require a value.
     */
    abstract val createdAt: String?
    abstract val isShareable: Boolean?
    abstract val showNextPublicationIndicator: Boolean

    /**
     * As a data class, its equals and hashCode include the var fields action and isShareable, so
     * mutating either changes how the item compares. initials and companionAvatar are required
     * even when user is null, which is what the UserPublication mapper passes.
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
     * answerable and selectedOptions are vars, so an answer can be recorded on the existing
     * instance. Unlike Text, it has no user, isIncoming or initials, and option entries are held
     * as PublicationOption objects while selections are plain strings.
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

    /**
     * Has the same fields as Gif, Image and Video; the media is in file, and the subclass type
     * alone tells these four kinds apart.
     */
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

    /**
     * Identical in shape to Sticker; only the type differs, so code that matches on type decides
     * how a GIF is handled.
     */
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

    /**
     * Identical in shape to Sticker; file is nullable, so a consumer must cope with an image item
     * that has no file.
     */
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

    /**
     * Identical in shape to Sticker; it has no playback fields, unlike Audio.
     */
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
     * audioDurationPosition and audioPlayingState carry playback progress inside the item. Because
     * they are vals, any change in progress means a copy(), and that copy compares unequal to the
     * old item.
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

    /**
     * Holds metadata and an attachment instead of a body, author or initials; the only mapper that
     * builds it is UserPublication.toPodcast.
     */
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

    /**
     * content is nullable and comes straight from the publication body in toHtml.
     */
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

    /**
     * Mirrors TextWithOptions but keeps the body in content rather than text; selectedOptions and
     * answerable can change after construction.
     */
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
     * Its isShareable is a val and it has no action, so it does not carry the action and shareable
     * state of content items. toUnsupported uses it to show a caller-supplied message in place of
     * a publication that has no dedicated type.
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
     * rawTime has no default, so every caller must pass it explicitly (null is allowed), while
     * createdAt defaults to null; the visible text is dateLabel.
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
     * id must be supplied, and lastItemId is held alongside it on the marker.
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
     * The only item whose showNextPublicationIndicator defaults to true; its id defaults to -4.
     */
    data class TypingIndicator(
        override val id: Int = -4,
        override val createdAt: String? = null,
        override val rawTime: ZonedDateTime? = null,
        override val isShareable: Boolean? = null,
        override val showNextPublicationIndicator: Boolean = true
    ) : PublicationItem()

    /**
     * id defaults to -5; newMessageCount is required and is the only data this header carries.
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

/**
 * Encoding name and a MIME type whose charset parameter names the same encoding.
 */
const val ENCODING_UTF_8 = "UTF-8"
const val WEB_VIEW_MIME_TYPE = "text/html; charset=utf-8"

/**
 * Equals TypingIndicator's default id, but that default is written as a literal, so changing one
 * value does not change the other.
 */
private const val TYPING_INDICATOR_ITEM_ID = -4
/**
 * Equals NewMessagesHeader's default id; like the constant above, it is not linked to that literal
 * default.
 */
private const val NEW_MESSAGES_HEADER_ITEM_ID = -5

/**
 * Raw mappers take id, time and user from the caller. Action is always null, and isIncoming is
 * set straight from the caller. The same pattern repeats in toGif, toSticker, toAudio, toVideo
 * and toText below.
 */
fun RawPublication.toImage(
    id: Int,
    avatarUrl: String,
    isIncoming: Boolean,
    createdAt: ZonedDateTime,
    messageMetadata: String?,
    initials: String,
    user: ConversationParticipant?
) = PublicationItem.Image(
    id = id,
    createdAt = createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    rawTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    action = null,
    isIncoming = isIncoming,
    user = user,
    companionAvatar = avatarUrl,
    file = this.file,
    messageMetadata = messageMetadata,
    isShareable = isShareable,
    initials = initials,
)

/**
 * this.isShareable here and the bare isShareable in the other raw mappers both resolve to the
 * receiver's property, since no parameter has that name. showNextPublicationIndicator is not
 * passed, so raw-built items always get false.
 */
fun RawPublication.toGif(
    id: Int,
    avatarUrl: String,
    isIncoming: Boolean,
    createdAt: ZonedDateTime,
    messageMetadata: String?,
    initials: String,
    user: ConversationParticipant?
) = PublicationItem.Gif(
    id = id,
    createdAt = createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    rawTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    action = null,
    isIncoming = isIncoming,
    user = user,
    companionAvatar = avatarUrl,
    file = this.file,
    messageMetadata = messageMetadata,
    isShareable = this.isShareable,
    initials = initials,
)

/**
 * Follows the raw mapper pattern. For example, a createdAt of 18:30 at offset zero, on a device
 * whose default zone is UTC+2, gives rawTime 20:30+02:00 and createdAt "08:30 PM", with the AM/PM
 * text taken from the default locale.
 */
fun RawPublication.toSticker(
    id: Int,
    avatarUrl: String,
    isIncoming: Boolean,
    createdAt: ZonedDateTime,
    messageMetadata: String?,
    initials: String,
    user: ConversationParticipant?
) = PublicationItem.Sticker(
    id = id,
    createdAt = createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    rawTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    action = null,
    isIncoming = isIncoming,
    user = user,
    companionAvatar = avatarUrl,
    file = this.file,
    messageMetadata = messageMetadata,
    isShareable = isShareable,
    initials = initials,
)

/**
 * Every raw audio item starts at position 0.0 and PAUSED, whatever the receiver holds, so playback
 * state must be applied afterwards by copying.
 */
fun RawPublication.toAudio(
    id: Int,
    avatarUrl: String,
    isIncoming: Boolean,
    createdAt: ZonedDateTime,
    messageMetadata: String?,
    initials: String,
    user: ConversationParticipant?
) = PublicationItem.Audio(
    id = id,
    createdAt = createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    rawTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    action = null,
    isIncoming = isIncoming,
    user = user,
    companionAvatar = avatarUrl,
    file = this.file,
    messageMetadata = messageMetadata,
    isShareable = this.isShareable,
    audioDurationPosition = 0.0,
    audioPlayingState = PlayerState.PAUSED,
    initials = initials,
)

/**
 * Uses the same pattern as toImage; the caller's createdAt parameter, not any time on the
 * receiver, sets both time fields.
 */
fun RawPublication.toVideo(
    id: Int,
    avatarUrl: String,
    isIncoming: Boolean,
    createdAt: ZonedDateTime,
    messageMetadata: String?,
    initials: String,
    user: ConversationParticipant?
) = PublicationItem.Video(
    id = id,
    createdAt = createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    rawTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    action = null,
    isIncoming = isIncoming,
    user = user,
    companionAvatar = avatarUrl,
    file = this.file,
    messageMetadata = messageMetadata,
    isShareable = isShareable,
    initials = initials,
)


/**
 * The body of the RawPublication becomes text; all other fields follow the shared raw pattern.
 */
fun RawPublication.toText(
    id: Int,
    avatarUrl: String,
    isIncoming: Boolean,
    createdAt: ZonedDateTime,
    messageMetadata: String?,
    initials: String,
    user: ConversationParticipant?
) = PublicationItem.Text(
    id = id,
    createdAt = createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    rawTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    action = null,
    isIncoming = isIncoming,
    user = user,
    companionAvatar = avatarUrl,
    text = this.body,
    messageMetadata = messageMetadata,
    isShareable = isShareable,
    initials = initials,
)

/**
 * UserPublication mappers always set isIncoming and user to null. Id, time, action and
 * initials come from the publication itself, and only the avatar URL is passed in.
 */
fun UserPublication.toImage(
    avatarUrl: String
) = PublicationItem.Image(
    id = this.id,
    createdAt = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    rawTime = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    file = this.file,
    action = this.action,
    isIncoming = null,
    user = null,
    companionAvatar = avatarUrl,
    isShareable = this.isShareable,
    showNextPublicationIndicator = this.showNextPublicationIndicator == true,
    initials = this.initials
)

/**
 * Reads time from the publication's own createdAt. The == true comparison yields false for
 * anything other than exactly true, so a null flag becomes false.
 */
fun UserPublication.toVideo(
    avatarUrl: String
) = PublicationItem.Video(
    id = this.id,
    createdAt = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    rawTime = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    file = this.file,
    action = this.action,
    isIncoming = null,
    user = null,
    companionAvatar = avatarUrl,
    isShareable = this.isShareable,
    showNextPublicationIndicator = this.showNextPublicationIndicator == true,
    initials = this.initials
)

/**
 * Like the raw version, it resets playback to 0.0 and PAUSED, so remapping a publication discards
 * any progress stored in an earlier item.
 */
fun UserPublication.toAudio(
    avatarUrl: String
) = PublicationItem.Audio(
    id = this.id,
    createdAt = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    rawTime = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    file = this.file,
    action = this.action,
    isIncoming = null,
    user = null,
    companionAvatar = avatarUrl,
    audioDurationPosition = 0.0,
    audioPlayingState = PlayerState.PAUSED,
    isShareable = this.isShareable,
    showNextPublicationIndicator = this.showNextPublicationIndicator == true,
    initials = this.initials
)

/**
 * The body becomes text, and action is carried over from the publication rather than cleared, as
 * the raw mapper does.
 */
fun UserPublication.toText(
    avatarUrl: String
) = PublicationItem.Text(
    id = this.id,
    createdAt = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    rawTime = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    text = this.body,
    action = this.action,
    isIncoming = null,
    user = null,
    companionAvatar = avatarUrl,
    isShareable = this.isShareable,
    showNextPublicationIndicator = this.showNextPublicationIndicator == true,
    initials = this.initials
)

/**
 * Same as toImage for UserPublication; file is passed through unchanged and may be null.
 */
fun UserPublication.toSticker(
    avatarUrl: String
) = PublicationItem.Sticker(
    id = this.id,
    createdAt = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    rawTime = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    file = this.file,
    action = this.action,
    isIncoming = null,
    user = null,
    companionAvatar = avatarUrl,
    isShareable = this.isShareable,
    showNextPublicationIndicator = this.showNextPublicationIndicator == true,
    initials = this.initials
)

/**
 * Same as toImage for UserPublication; the result differs only in type.
 */
fun UserPublication.toGif(
    avatarUrl: String
) = PublicationItem.Gif(
    id = this.id,
    createdAt = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    rawTime = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    file = this.file,
    action = this.action,
    isIncoming = null,
    user = null,
    companionAvatar = avatarUrl,
    isShareable = this.isShareable,
    showNextPublicationIndicator = this.showNextPublicationIndicator == true,
    initials = this.initials
)

/**
 * Html items carry no author, position or initials. The body is passed through as content and
 * rendered as-is.
 */
fun UserPublication.toHtml(
    avatarUrl: String
) = PublicationItem.Html(
    id = this.id,
    createdAt = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    rawTime = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    content = this.body,
    action = this.action,
    companionAvatar = avatarUrl,
    isShareable = this.isShareable,
    showNextPublicationIndicator = this.showNextPublicationIndicator == true,
    metadata = this.metadata
)

/**
 * A null options list becomes an empty list, so the item always has a non-null options list.
 * selectedOptionIDs and answerable are copied as they are, and both stay mutable on the item.
 */
fun UserPublication.toHtmlWithOptions(
    avatarUrl: String
) = PublicationItem.HtmlWithOptions(
    id = this.id,
    createdAt = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    rawTime = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    content = this.body,
    action = this.action,
    companionAvatar = avatarUrl,
    isShareable = this.isShareable,
    showNextPublicationIndicator = this.showNextPublicationIndicator == true,
    metadata = this.metadata,
    options = this.options ?: emptyList(),
    selectedOptions = this.selectedOptionIDs,
    answerable = this.answerable
)

/**
 * Uses the same option handling as toHtmlWithOptions, but places the body in text instead of
 * content.
 */
fun UserPublication.toTextWithOptions(
    avatarUrl: String
) = PublicationItem.TextWithOptions(
    id = this.id,
    createdAt = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    rawTime = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    text = this.body,
    action = this.action,
    companionAvatar = avatarUrl,
    isShareable = this.isShareable,
    showNextPublicationIndicator = this.showNextPublicationIndicator == true,
    metadata = this.metadata,
    options = this.options ?: emptyList(),
    selectedOptions = this.selectedOptionIDs,
    answerable = this.answerable
)

/**
 * Takes metadata and attachment from the publication and ignores its body.
 */
fun UserPublication.toPodcast(
    avatarUrl: String
) = PublicationItem.Podcast(
    id = this.id,
    createdAt = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    rawTime = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    metadata = this.metadata,
    attachment = this.attachment,
    action = this.action,
    companionAvatar = avatarUrl,
    isShareable = this.isShareable,
    showNextPublicationIndicator = this.showNextPublicationIndicator == true
)

/**
 * Builds a System item whose text is the supplied message. The publication's own body, action and
 * isShareable are dropped, and isShareable keeps its null default.
 */
fun UserPublication.toUnsupported(
    unsupportedMessage: String
) = PublicationItem.System(
    id = id,
    text = unsupportedMessage,
    createdAt = createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    rawTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    showNextPublicationIndicator = this.showNextPublicationIndicator == true
)
