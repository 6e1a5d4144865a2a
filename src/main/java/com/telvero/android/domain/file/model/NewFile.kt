/*
 * Holds a new file's type plus optional width, height, duration and levels, any of which may be
 * null.
 */
package com.telvero.android.domain.file.model

data class NewFile(
    val type: FileModel.Type,
    val width: Int?,
    val height: Int?,
    val duration: Int?,
    val levels: List<Int>?
)
