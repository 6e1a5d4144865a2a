package com.telvero.android.domain.gifs.model

/**
 * Constructor takes height before width: GifMetadata("a", 2, 3) prints {"id":"a", "width":3,
 * "height":2}.
 */
data class GifMetadata(
    var id: String,
    var height: Int,
    var width: Int
) {
    // Rendered as a JSON object
    override fun toString(): String = "{\"id\":\"$id\", \"width\":$width, \"height\":$height}"
}
