/*
 * Bundles a call's type and duration with a rating and optional comment.
 */
package com.telvero.android.domain.video_call.model

data class UserRatingPayload(
    val callType: VideoCallMessage.Type,
    val duration: Int,
    val rating: Int,
    val comment: String?
)
