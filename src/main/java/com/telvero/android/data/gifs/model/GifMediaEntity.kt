/*
 * Pairs optional tinygif and nanogif renditions; toModel converts each one only when it is present
 * and keeps a missing one as null.
 */
package com.telvero.android.data.gifs.model

import com.telvero.android.domain.gifs.model.GifMedia

data class GifMediaEntity(
    var tinygif: GifEntity?,
    var nanogif: GifEntity?
) {
    fun toModel(): GifMedia {
        return GifMedia(tinygif?.toModel(), nanogif?.toModel())
    }
}
