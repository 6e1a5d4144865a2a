package com.telvero.android.data.messaging.model

import com.telvero.android.domain.messaging.model.MessageItem

/**
 * Wire values of a message's type field, read by mapType and written by toEntity.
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
    // Only a body with exactly one segment between two colons becomes STICKER: ":smile:" splits
    // into ["", "smile", ""]. ":a:b:" splits into four parts and stays TEXT.
    !body.startsWith(":") || !body.endsWith(":") || body.split(":").size != 3 -> MessageItem.Type.TEXT
    else -> MessageItem.Type.STICKER
}

/**
 * Any status other than these three throws IllegalStateException.
 */
internal fun mapStatus(status: String) = when (status) {
    "active" -> MessageItem.Status.ACTIVE
    "reported" -> MessageItem.Status.REPORTED
    "deleted" -> MessageItem.Status.DELETED
    else -> throw IllegalStateException()
}

/**
 * Unrecognised type strings map to UNKNOWN instead of throwing. Body is used only for TEXT.
 */
internal fun mapType(type: String, body: String? = null) = when (type) {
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
