/*
 * Holds a file record parsed by Moshi and converts it to the domain FileModel, copying fields
 * directly except levels, which are widened to doubles, and type, which is mapped case by case.
 */
package com.telvero.android.data.file.model

import com.telvero.android.domain.file.model.FileModel
import com.squareup.moshi.Json

data class FileEntity(
    val id: Int,
    val duration: Int?,
    val width: Int?,
    val height: Int?,
    val levels: List<Int>?,
    val type: Type,
    val userID: Int
) {

    fun toModel(): FileModel {
        return FileModel(
            id = id,
            duration = duration,
            width = width,
            height = height,
            levels = levels?.map { it.toDouble() },
            type = when (type) {
                Type.VIDEO -> FileModel.Type.VIDEO
                Type.AUDIO -> FileModel.Type.AUDIO
                Type.PHOTO -> FileModel.Type.PHOTO
            },
            userID = userID
        )
    }

    enum class Type {

        /**
         * Moshi reads and writes each constant as its lowercase annotated name.
         */
        @Json(name = "video")
        VIDEO,

        @Json(name = "audio")
        AUDIO,

        @Json(name = "photo")
        PHOTO
    }
}
