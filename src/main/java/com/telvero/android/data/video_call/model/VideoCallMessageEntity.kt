/*
 * Data-layer call message with a text status; maxDuration defaults to null.
 */
package com.telvero.android.data.video_call.model

data class VideoCallMessageEntity(
    val status: String,
    val duration: Int,
    val callerDetails: CallerDetailsMetaEntity?,
    val maxDuration: Long? = null,
)
