/*
 * Describes a call as infinite, timed or unknown, with optional duration.
 */
package com.telvero.android.domain.websocket.model

data class VideoCallType(
    val type: Type,
    val durationMillis: Int?
) {
    enum class Type {
        INFINITE, TIMED, UNKNOWN
    }
}
