/*
 * Turns a domain rating payload into its entity, writing the call type as a lowercase string.
 */
@file:JvmName("UserRatingPayloadEntityKt")

package com.telvero.android.data.video_call.model

import com.telvero.android.domain.video_call.model.UserRatingPayload
import com.telvero.android.domain.video_call.model.VideoCallMessage

fun UserRatingPayload.toEntity(): UserRatingPayloadEntity {
    return UserRatingPayloadEntity(
        callType = when (callType) {
            VideoCallMessage.Type.LIMITED -> "limited"
            VideoCallMessage.Type.UNLIMITED -> "unlimited"
        },
        duration = duration,
        rating = rating,
        comment = comment
    )
}
