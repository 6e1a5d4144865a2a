/*
 * Maps a domain call message to its entity, turning the status into a fixed string and converting
 * caller details through their own mapper.
 */
@file:JvmName("VideoCallMessageEntityKt")

package com.telvero.android.data.video_call.model

import com.telvero.android.domain.video_call.model.VideoCallMessage

fun VideoCallMessage.toEntity(): VideoCallMessageEntity {
    return VideoCallMessageEntity(
        status = when (status) {
            VideoCallMessage.Status.BUSY -> "busy"
            VideoCallMessage.Status.CALLING -> "calling"
            VideoCallMessage.Status.ACCEPTED -> "didAccept"
            VideoCallMessage.Status.DECLINED -> "declined"
            VideoCallMessage.Status.ENDED -> "ended"
            VideoCallMessage.Status.CANCELED -> "canceled"
            VideoCallMessage.Status.TIMED_OUT -> "timedOut"
        },
        duration = duration,
        callerDetails = callerDetails?.toEntity(),
        maxDuration = maxDuration
    )
}
