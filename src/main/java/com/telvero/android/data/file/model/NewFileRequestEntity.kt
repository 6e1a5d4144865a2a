/*
 * Describes a new file by its JSON type, with optional dimensions, duration and levels.
 */
package com.telvero.android.data.file.model

data class NewFileRequestEntity(
    val type: FileEntity.Type,
    val width: Int?,
    val height: Int?,
    val duration: Int?,
    val levels: List<Int>?
)
