/*
 * Links a companion to a publication, with an interval and an optional banner message.
 */
package com.telvero.android.domain.companions.model

data class ScheduledPublication(
    val companionID: String,
    val companionName: String,
    val companionThumbnailURL: String,
    val interval: Int,
    val publicationID: String,
    val bannerMessage: String?,
)
