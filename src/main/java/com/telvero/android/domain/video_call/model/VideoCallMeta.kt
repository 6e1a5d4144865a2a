/*
 * Raw call data whose status is still text, mapped later by toModel.
 */
package com.telvero.android.domain.video_call.model

data class VideoCallMeta(
    val status: String,
    val duration: Int,
    val callerDetails: CallerDetailsMeta?,
    val maxDuration: Long? = null
)
