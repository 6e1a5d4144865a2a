/*
 * Holds a category id with its position and copies both into the domain GifCategory.
 */
package com.telvero.android.data.gifs.model

import com.telvero.android.domain.gifs.model.GifCategory

data class GifCategoryEntity(
    val id: String,
    val position: Int
) {
    fun toModel(): GifCategory {
        return GifCategory(id, position)
    }
}
