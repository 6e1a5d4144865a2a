/*
 * Copies a file model's id, width and height into profile picture metadata.
 */
package com.telvero.android.domain.video_call.model

import com.telvero.android.domain.file.model.FileModel

fun FileModel.toProfilePictureMeta(): ProfilePictureMeta {
    return ProfilePictureMeta(
        id = id,
        width = width,
        height = height
    )
}
