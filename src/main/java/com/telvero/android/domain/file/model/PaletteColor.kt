/*
 * Describes one palette entry by id and type, with optional name and preview URL defaulting to
 * null, and a required source.
 */
package com.telvero.android.domain.file.model

data class PaletteColor(
    val id: String,
    val type: String,
    val name: String? = null,
    val previewUrl: String? = null,
    val source: PaletteColorSource
)
