/*
 * Models list entries as either a full GIF object, with tags, media renditions and optional stats,
 * or a placeholder.
 */
package com.telvero.android.domain.gifs.model

sealed class GifItem {

    abstract val id: String

    /**
     * Gif representation
     */
    data class GifObject(

        override var id: String,

        var tags: List<String>,

        var media: List<GifMedia>,

        var url: String,

        var created: Double?,

        var shares: Int?,

        var title: String?,

        var hasAudio: Boolean = false
    ) : GifItem()

    /**
     * Placeholder entry that carries only an id and no media.
     */
    data class GifLoader(override var id: String) : GifItem()

}
