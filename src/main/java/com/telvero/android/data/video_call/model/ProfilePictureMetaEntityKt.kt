/*
 * Copies domain picture metadata into the data-layer entity, keeping an absent width or height as
 * null.
 */
@file:JvmName("ProfilePictureMetaEntityKt")

package com.telvero.android.data.video_call.model

import com.telvero.android.domain.video_call.model.ProfilePictureMeta

fun ProfilePictureMeta.toEntity(): ProfilePictureMetaEntity {
    return ProfilePictureMetaEntity(
        id = id,
        width = width,
        height = height
    )
}
