/*
 * Domain form of a video call message: lifecycle status, limited or unlimited type, duration,
 * optional caller, and an optional maximum duration that defaults to null.
 */
package com.telvero.android.domain.video_call.model

data class VideoCallMessage(
    val status: Status,
    val type: Type,
    val duration: Int,
    val callerDetails: CallerDetailsMeta?,
    val maxDuration: Long? = null,
) {

    enum class Status {
        CALLING,
        BUSY,
        DECLINED,
        ACCEPTED,
        CANCELED,
        TIMED_OUT,
        ENDED
    }

    enum class Type {
        UNLIMITED,
        LIMITED
    }
}
