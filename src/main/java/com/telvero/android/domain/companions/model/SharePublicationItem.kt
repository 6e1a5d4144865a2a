package com.telvero.android.domain.companions.model

/**
 * The publication a user shares to conversations: [type] is the simple name of its PublicationItem
 * subclass and [id] the publication the shared messages point at.
 */
data class SharePublicationItem(
    val type: String,
    val text: String?,
    val id: Int,
    val isSaved: Boolean
)
