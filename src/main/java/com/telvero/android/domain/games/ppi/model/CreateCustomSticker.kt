package com.telvero.android.domain.games.ppi.model

/**
 * The [key] identifies the sticker
 * The [url] is the location of the sticker image
 * The [width] = width of the sticker
 * The [height] = height of the sticker
 * The [jsonObject] = an optional JSON blob for this sticker
 **/
data class CreateCustomSticker(
    val key: String,
    val url: String,
    val width: Int,
    val height: Int,
    val jsonObject: String?
)
