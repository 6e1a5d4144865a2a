/*
 * Converts raw call metadata into the domain message by mapping the status text to an enum and
 * deriving the type.
 */
package com.telvero.android.domain.video_call.model

fun VideoCallMeta.toModel(): VideoCallMessage {
    // Matching is exact and case-sensitive; any unlisted text, e.g. "accepted" instead of
    // "didAccept", falls back to CALLING.
    val callStatus: VideoCallMessage.Status = when {
        status == "calling" -> VideoCallMessage.Status.CALLING
        status == "ended" -> VideoCallMessage.Status.ENDED
        status == "canceled" -> VideoCallMessage.Status.CANCELED
        status == "busy" -> VideoCallMessage.Status.BUSY
        status == "declined" -> VideoCallMessage.Status.DECLINED
        status == "didAccept" -> VideoCallMessage.Status.ACCEPTED
        status == "timedOut" -> VideoCallMessage.Status.TIMED_OUT
        else -> VideoCallMessage.Status.CALLING
    }
    // Any non-null maxDuration, even 0, makes the call LIMITED.
    val type = if (maxDuration == null) VideoCallMessage.Type.UNLIMITED else VideoCallMessage.Type.LIMITED

    return VideoCallMessage(
        status = callStatus,
        type = type,
        callerDetails = callerDetails,
        duration = duration,
        maxDuration = maxDuration
    )
}
