/*
 * Maps one result object to the domain GifItem.GifObject, converting every media entry in list
 * order; hasAudio is false when the constructor is not given it.
 */
package com.telvero.android.data.gifs.model

import com.telvero.android.domain.gifs.model.GifItem

data class GifObjectEntity(
    var id: String,
    var tags: List<String>,
    var media: List<GifMediaEntity>,
    var url: String,
    var created: Double?,
    var shares: Int?,
    var title: String?,
    var hasAudio: Boolean = false
) {
    /**
     * Arguments are passed by position, so id and url, both plain Strings, would swap silently if
     * GifObject's parameter order changed.
     */
    fun toModel(): GifItem.GifObject {
        return GifItem.GifObject(
            id,
            tags,
            media.map { it.toModel() },
            url,
            created,
            shares,
            title,
            hasAudio
        )
    }
}
