/*
 * Concrete Publication subtype: id is declared here, while every other property overrides a member
 * of the Publication base class.
 */
package com.telvero.android.domain.companions.model

data class RawPublication(
    val id: String,
    override val type: Publication.Type,
    override val body: String?,
    override val initials: String,
    override val file: PublicationFile?,
    override val metadata: PublicationMetadata?,
    override val options: List<PublicationOption>?,
    override val isShareable: Boolean,
    override val unsupportedMessage: String,
) : Publication()
