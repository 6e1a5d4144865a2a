package com.telvero.android.domain.companions.model

import com.telvero.android.domain.messaging.model.ConversationParticipant
import com.telvero.android.domain.messaging.model.PlayerState
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

const val ENCODING_UTF_8 = "UTF-8"
const val WEB_VIEW_MIME_TYPE = "text/html; charset=utf-8"

private const val TYPING_INDICATOR_ITEM_ID = -4
private const val NEW_MESSAGES_HEADER_ITEM_ID = -5

/**
 * Raw mappers take id, time and author from the caller. Action is always null, and isPositionRight
 * is set straight from isIncoming. The same pattern repeats in toGif, toSticker, toAudio, toVideo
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
    date = createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    createdAtTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    action = null,
    isPositionRight = isIncoming,
    author = user,
    avatarImageUrl = avatarUrl,
    media = this.file,
    updatedAt = messageMetadata,
    isShareable = isShareable,
    initials = initials,
)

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
    date = createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    createdAtTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    action = null,
    isPositionRight = isIncoming,
    author = user,
    avatarImageUrl = avatarUrl,
    media = this.file,
    updatedAt = messageMetadata,
    isShareable = this.isShareable,
    initials = initials,
)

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
    date = createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    createdAtTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    action = null,
    isPositionRight = isIncoming,
    author = user,
    avatarImageUrl = avatarUrl,
    media = this.file,
    updatedAt = messageMetadata,
    isShareable = isShareable,
    initials = initials,
)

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
    date = createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    createdAtTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    action = null,
    isPositionRight = isIncoming,
    author = user,
    avatarImageUrl = avatarUrl,
    media = this.file,
    updatedAt = messageMetadata,
    isShareable = this.isShareable,
    progress = 0.0,
    playerState = PlayerState.PAUSED,
    initials = initials,
)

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
    date = createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    createdAtTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    action = null,
    isPositionRight = isIncoming,
    author = user,
    avatarImageUrl = avatarUrl,
    media = this.file,
    updatedAt = messageMetadata,
    isShareable = isShareable,
    initials = initials,
)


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
    date = createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    createdAtTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    action = null,
    isPositionRight = isIncoming,
    author = user,
    avatarImageUrl = avatarUrl,
    text = this.body,
    updatedAt = messageMetadata,
    isShareable = isShareable,
    initials = initials,
)

/**
 * UserPublication mappers always set isPositionRight and author to null. Id, time, action and
 * initials come from the publication itself, and only the avatar URL is passed in.
 */
fun UserPublication.toImage(
    avatarUrl: String
) = PublicationItem.Image(
    id = this.id,
    date = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    createdAtTime = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    media = this.file,
    action = this.action,
    isPositionRight = null,
    author = null,
    avatarImageUrl = avatarUrl,
    isShareable = this.isShareable,
    showDateHeader = this.showNextPublicationIndicator == true,
    initials = this.initials
)

fun UserPublication.toVideo(
    avatarUrl: String
) = PublicationItem.Video(
    id = this.id,
    date = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    createdAtTime = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    media = this.file,
    action = this.action,
    isPositionRight = null,
    author = null,
    avatarImageUrl = avatarUrl,
    isShareable = this.isShareable,
    showDateHeader = this.showNextPublicationIndicator == true,
    initials = this.initials
)

fun UserPublication.toAudio(
    avatarUrl: String
) = PublicationItem.Audio(
    id = this.id,
    date = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    createdAtTime = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    media = this.file,
    action = this.action,
    isPositionRight = null,
    author = null,
    avatarImageUrl = avatarUrl,
    progress = 0.0,
    playerState = PlayerState.PAUSED,
    isShareable = this.isShareable,
    showDateHeader = this.showNextPublicationIndicator == true,
    initials = this.initials
)

fun UserPublication.toText(
    avatarUrl: String
) = PublicationItem.Text(
    id = this.id,
    date = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    createdAtTime = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    text = this.body,
    action = this.action,
    isPositionRight = null,
    author = null,
    avatarImageUrl = avatarUrl,
    isShareable = this.isShareable,
    showDateHeader = this.showNextPublicationIndicator == true,
    initials = this.initials
)

fun UserPublication.toSticker(
    avatarUrl: String
) = PublicationItem.Sticker(
    id = this.id,
    date = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    createdAtTime = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    media = this.file,
    action = this.action,
    isPositionRight = null,
    author = null,
    avatarImageUrl = avatarUrl,
    isShareable = this.isShareable,
    showDateHeader = this.showNextPublicationIndicator == true,
    initials = this.initials
)

fun UserPublication.toGif(
    avatarUrl: String
) = PublicationItem.Gif(
    id = this.id,
    date = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    createdAtTime = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    media = this.file,
    action = this.action,
    isPositionRight = null,
    author = null,
    avatarImageUrl = avatarUrl,
    isShareable = this.isShareable,
    showDateHeader = this.showNextPublicationIndicator == true,
    initials = this.initials
)

/**
 * Html items carry no author, position or initials. The body is passed through as html and
 * rendered as-is.
 */
fun UserPublication.toHtml(
    avatarUrl: String
) = PublicationItem.Html(
    id = this.id,
    date = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    createdAtTime = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    html = this.body,
    action = this.action,
    avatarImageUrl = avatarUrl,
    isShareable = this.isShareable,
    showDateHeader = this.showNextPublicationIndicator == true,
    metadata = this.metadata
)

fun UserPublication.toHtmlWithOptions(
    avatarUrl: String
) = PublicationItem.HtmlWithOptions(
    id = this.id,
    date = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    createdAtTime = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    html = this.body,
    action = this.action,
    avatarImageUrl = avatarUrl,
    isShareable = this.isShareable,
    showDateHeader = this.showNextPublicationIndicator == true,
    metadata = this.metadata,
    options = this.options ?: emptyList(),
    selectedOptionIDs = this.selectedOptionIDs,
    isAnswerable = this.answerable
)

fun UserPublication.toTextWithOptions(
    avatarUrl: String
) = PublicationItem.TextWithOptions(
    id = this.id,
    date = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    createdAtTime = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    text = this.body,
    action = this.action,
    avatarImageUrl = avatarUrl,
    isShareable = this.isShareable,
    showDateHeader = this.showNextPublicationIndicator == true,
    metadata = this.metadata,
    options = this.options ?: emptyList(),
    selectedOptionIDs = this.selectedOptionIDs,
    isAnswerable = this.answerable
)

/**
 * Podcast takes its content from attachment and metadata only. The body is not used.
 */
fun UserPublication.toPodcast(
    avatarUrl: String
) = PublicationItem.Podcast(
    id = this.id,
    date = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    createdAtTime = this.createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    metadata = this.metadata,
    attachment = this.attachment,
    action = this.action,
    avatarImageUrl = avatarUrl,
    isShareable = this.isShareable,
    showDateHeader = this.showNextPublicationIndicator == true
)

/**
 * Fallback for publications with no matching item type. The caller's message replaces all content,
 * and only id, time and the date header flag are kept from the publication.
 */
fun UserPublication.toUnsupported(
    unsupportedMessage: String
) = PublicationItem.System(
    id = id,
    systemText = unsupportedMessage,
    date = createdAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("hh:mm a")),
    createdAtTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
    showDateHeader = this.showNextPublicationIndicator == true
)
