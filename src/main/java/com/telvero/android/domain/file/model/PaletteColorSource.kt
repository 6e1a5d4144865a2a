/*
 * Both image URL and hex default to null, so either, both or neither may be set.
 */
package com.telvero.android.domain.file.model

data class PaletteColorSource(
    val imageUrl: String? = null,
    val hex: String? = null
)
