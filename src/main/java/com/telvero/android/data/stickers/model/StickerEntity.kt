/*
 * Converts a sticker entity to the domain Sticker, changing only its url.
 */
package com.telvero.android.data.stickers.model

import com.telvero.android.domain.stickers.model.Sticker

data class StickerEntity(
    val id: String,
    val url: String,
    val category: String,
    val active: Boolean,
    val type: String,
    val position: Int,
    val metadata: String
){
    /**
     * The replace call hits every .webp occurrence; a url without one keeps its path but still
     * gets the base prefix.
     */
    fun toModel() = Sticker(
        id = id,
        // Points the model at the thumbnail variant of the sticker image
        url = "https://cdn.stickers.example/" + url.replace(".webp","-thumbnail.webp"),
        category = category,
        active = active,
        type = type,
        position = position,
        metadata = metadata
    )
}
