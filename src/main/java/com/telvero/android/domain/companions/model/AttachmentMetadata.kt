/*
 * Attachment details: only contentURL is required, and deletedAt stays an unparsed, nullable
 * string.
 */
package com.telvero.android.domain.companions.model

data class AttachmentMetadata(
    val contentURL: String,
    val description: String?,
    val episodeTitle: String?,
    val id: String?,
    val imageURL: String?,
    val title: String?,
    val deletedAt: String?,
)
