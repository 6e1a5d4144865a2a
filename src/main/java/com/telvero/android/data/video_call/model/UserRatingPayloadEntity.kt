/*
 * Data-layer rating payload, with the call type held as text.
 */
package com.telvero.android.data.video_call.model

data class UserRatingPayloadEntity(
    val callType: String,
    val duration: Int,
    val rating: Int,
    val comment: String?
)
