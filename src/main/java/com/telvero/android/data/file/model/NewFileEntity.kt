/*
 * Builds a NewFileRequestEntity from a domain NewFile, mapping its type case by case to the JSON
 * enum and passing the other fields through unchanged.
 */
package com.telvero.android.data.file.model

import com.telvero.android.domain.file.model.FileModel
import com.telvero.android.domain.file.model.NewFile

fun NewFile.toEntity() = NewFileRequestEntity(
    type = when (type) {
        FileModel.Type.VIDEO -> FileEntity.Type.VIDEO
        FileModel.Type.AUDIO -> FileEntity.Type.AUDIO
        FileModel.Type.PHOTO -> FileEntity.Type.PHOTO
    },
    width = width,
    height = height,
    duration = duration,
    levels = levels
)
