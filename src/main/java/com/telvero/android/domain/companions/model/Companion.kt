/*
 * Companion display state: id, name, thumbnail and four flags are required, while header colours
 * and phone or tablet background URLs may be null.
 */
package com.telvero.android.domain.companions.model

data class Companion(
    val id: String,
    val name: String,
    val thumbnailURL: String,
    val isUnread: Boolean,
    val showTray: Boolean,
    val isMuted: Boolean,
    val showOptions: Boolean,
    val headerTextColor: String?,
    val headerColor: String?,
    val backgroundImageUrl: String?,
    val backgroundTabletImageUrl: String?,
)
