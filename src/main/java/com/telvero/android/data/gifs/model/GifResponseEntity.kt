/*
 * Converts a page of results to GifResponse, mapping each result in order and passing next through
 * unchanged.
 */
package com.telvero.android.data.gifs.model

import com.telvero.android.domain.gifs.model.GifResponse

data class GifResponseEntity(var results: List<GifObjectEntity>, var next: String?) {
    fun toModel(): GifResponse {
        return GifResponse(results.map { it.toModel() }, next)
    }
}
