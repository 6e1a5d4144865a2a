/*
 * Immutable companion record in which name, categoryIDs and showOptions are required, while every
 * other field is nullable.
 */
package com.telvero.android.domain.pathstore.model

data class PathStoreCompanion(
    val id: String?,
    val name: String,
    val thumbnailURL: String?,
    val categoryIDs: List<String>,
    val description: String?,
    val disclaimerNote: String?,
    val type: String?,
    val phonePreviewURL: String?,
    val tabletPreviewURL: String?,
    val isFollowing: Boolean? = null,
    val showOptions: Boolean,
    val headerColor: String?,
    val headerTextColor: String?,
    val backgroundImageUrl: String?,
    val backgroundTabletImageUrl: String?
)
