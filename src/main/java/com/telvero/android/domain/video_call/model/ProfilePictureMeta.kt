/*
 * Describes a profile picture by id, with optional width and height.
 */
package com.telvero.android.domain.video_call.model

data class ProfilePictureMeta(
    val id: Int,
    val width: Int?,
    val height: Int?
)
