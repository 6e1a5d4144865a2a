/*
 * Groups two optional Gif renditions of one item; either may be null.
 */
package com.telvero.android.domain.gifs.model

data class GifMedia(

    var tinygif: Gif?,

    var nanogif: Gif?
)
