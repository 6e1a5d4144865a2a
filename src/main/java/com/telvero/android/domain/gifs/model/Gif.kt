/*
 * Describes one GIF rendition: its URL, dimension list, and optional duration, size and preview.
 */
package com.telvero.android.domain.gifs.model

data class Gif(
    var url: String,
    var dims: List<Int>,
    var duration: Double?,
    var size: Int?,
    var preview: String?
)
