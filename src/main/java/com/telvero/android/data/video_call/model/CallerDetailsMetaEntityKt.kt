/*
 * Converts domain caller details into the data-layer entity, copying each field as it is.
 */
@file:JvmName("CallerDetailsMetaEntityKt")

package com.telvero.android.data.video_call.model

import com.telvero.android.domain.video_call.model.CallerDetailsMeta

fun CallerDetailsMeta.toEntity(): CallerDetailsMetaEntity {
    return CallerDetailsMetaEntity(
        id = id,
        firstName = firstName,
        lastName = lastName,
        profilePicture = profilePicture?.toEntity()
    )
}
