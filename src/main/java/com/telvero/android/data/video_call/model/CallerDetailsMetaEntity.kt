/*
 * Data-layer holder for caller identity, with optional names and picture metadata.
 */
package com.telvero.android.data.video_call.model

data class CallerDetailsMetaEntity(
    val id: Int,
    val firstName: String?,
    val lastName: String?,
    val profilePicture: ProfilePictureMetaEntity?
)
