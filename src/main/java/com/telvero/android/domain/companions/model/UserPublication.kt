/*
 * Concrete publication adding its own numeric id, creation time, answerability, an optional action
 * and an optional attachment to the content fields it overrides from the Publication base.
 */
package com.telvero.android.domain.companions.model

import org.threeten.bp.ZonedDateTime

/**
 * The overridden options list is nullable, but selectedOptionIDs is not, so having no selection
 * means an empty list rather than null.
 */
data class UserPublication(
    val id: Int,
    override val type: Publication.Type,
    override val initials: String,
    override val body: String?,
    override val file: PublicationFile?,
    override val metadata: PublicationMetadata?,
    override val options: List<PublicationOption>?,
    val selectedOptionIDs: List<String>,
    val createdAt: ZonedDateTime,
    val answerable: Boolean,
    val action: Action?,
    val showNextPublicationIndicator: Boolean?,
    override val isShareable: Boolean,
    override val unsupportedMessage: String?,

    // Attachment
    val attachment: AttachmentMetadata?,
) : Publication()
