package com.telvero.android.domain.websocket.model

/**
 * The type stays a raw string; toType maps any unrecognised value to UNKNOWN.
 */
data class SessionDescriptionContent(
    val sessionDescription: String,
    val type: String
)

// Maps a session description type string to its enum value.
fun String.toType(): Type = when (this) {
    "answer" -> Type.ANSWER
    "offer" -> Type.OFFER
    else -> Type.UNKNOWN
}
