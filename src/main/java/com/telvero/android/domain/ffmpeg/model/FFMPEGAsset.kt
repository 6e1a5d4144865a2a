/*
 * Holds an asset file path with its size, position and rotation.
 */
package com.telvero.android.domain.ffmpeg.model

data class FFMPEGAsset(
    val width: Float,
    val height: Float,
    val positionX: Float,
    val positionY: Float,
    val rotation: Double,
    val filePath: String
)
