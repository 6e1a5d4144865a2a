/*
 * Pairs a category id string with an integer position value.
 */
package com.telvero.android.domain.gifs.model

data class GifCategory(val id: String, val position: Int)
