/*
 * Immutable data class for a publication file's properties; every field may be null, so callers
 * must check each.
 */
package com.telvero.android.domain.companions.model

data class PublicationFile(
    val url: String?,
    val thumbnailURL: String?,
    val width: Int?,
    val height: Int?,
    val duration: Int?,
    val levels: List<Double>?
)
