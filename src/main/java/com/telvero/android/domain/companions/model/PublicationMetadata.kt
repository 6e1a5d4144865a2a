/*
 * Holds the column count and color settings for a publication; any field may be null.
 */
package com.telvero.android.domain.companions.model

data class PublicationMetadata(
    val columnsCount: Int?,
    val textColor: String?,
    val backgroundColor: String?,
    val highlightedTextColor: String?,
    val highlightedBackgroundColor: String?,
    val titleColor: String?,
    val titleBackgroundColor: String?
)
