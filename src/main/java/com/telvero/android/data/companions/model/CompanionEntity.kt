/*
 * Data-layer companion conversation record; toModel maps it to the domain Companion, replacing
 * optional server fields with defaults where the domain needs non-null values.
 */
package com.telvero.android.data.companions.model

import com.telvero.android.domain.companions.model.Companion

data class CompanionEntity(
    val id: String,
    val name: String,
    val isUnread: Boolean,
    val isMuted: Boolean,
    val thumbnailUrl: String? = null,
    val showTray: Boolean? = null,
    val showOptions: Boolean? = null,
    val headerTextColor: String? = null,
    val headerColor: String? = null,
    val backgroundImageUrl: String? = null,
    val backgroundTabletImageUrl: String? = null)
{
    fun toModel(): Companion
    {
        return Companion(
            id = id,
            name = name,
            thumbnailURL = thumbnailUrl ?: "",
            isUnread = isUnread,
            showTray = showTray == true,
            isMuted = isMuted,
            showOptions = showOptions == true,
            headerTextColor = headerTextColor,
            headerColor = headerColor,
            backgroundImageUrl = backgroundImageUrl,
            backgroundTabletImageUrl = backgroundTabletImageUrl)
    }
}
