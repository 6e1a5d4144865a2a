/*
 * Carries one rendition's url, dims, duration, size and optional preview, and copies each field
 * unchanged into the domain Gif.
 */
package com.telvero.android.data.gifs.model

import com.telvero.android.domain.gifs.model.Gif

data class GifEntity(
    var url: String,
    var dims: List<Int>,
    var duration: Double?,
    var size: Int?,
    var preview: String?
) {
    fun toModel(): Gif {
        return Gif(url, dims, duration, size, preview)
    }
}
