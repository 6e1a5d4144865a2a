/*
 * Wraps a non-null list of palette colors, which may still be empty.
 */
package com.telvero.android.domain.file.model

data class PaletteColors(
    val colors: List<PaletteColor>
)
