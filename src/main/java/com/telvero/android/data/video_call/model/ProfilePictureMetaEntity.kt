/*
 * Data-layer picture metadata, where width and height may be absent.
 */
package com.telvero.android.data.video_call.model

data class ProfilePictureMetaEntity(
    val id: Int,
    val width: Int?,
    val height: Int?
)
