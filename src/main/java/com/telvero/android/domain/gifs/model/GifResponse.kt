/*
 * Bundles a list of GifObject results with an optional, nullable next string.
 */
package com.telvero.android.domain.gifs.model

data class GifResponse(var results: List<GifItem.GifObject>, var next: String?)
