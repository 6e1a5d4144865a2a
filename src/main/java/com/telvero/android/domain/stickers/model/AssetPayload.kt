/*
 * A serializable image asset with width, height, URL and an optional mutable type that starts as
 * null.
 */
package com.telvero.android.domain.stickers.model

import java.io.Serializable

data class AssetPayload(
    val width: Int,
    val height: Int,
    val url: String,
    var type: ImageType? = null
) : Serializable {

    fun isLandscape() = width > height

    /**
     * Only exact widths match, and height is ignored: 128 gives X2 and 100 gives UNKNOWN.
     */
    fun toType() = when (width) {
        64 -> ImageType.X1
        128 -> ImageType.X2
        192 -> ImageType.X3
        256 -> ImageType.X4
        320 -> ImageType.X5
        384 -> ImageType.X6
        512 -> ImageType.X7
        640 -> ImageType.X8
        else -> ImageType.UNKNOWN
    }
}
