/*
 * Converts one publication record into a domain Publication. The concrete kind is chosen by a
 * message type passed in by the caller, not by any field of the record. A shared_publication
 * becomes a RawPublication; every other message type becomes a UserPublication, which also carries
 * selected options, a parsed creation time and answerability. Both branches map the type string to
 * Publication.Type and convert each option through PublicationOptionEntity.toModel.
 */
package com.telvero.android.data.companions.model

import com.telvero.android.domain.companions.model.Action
import com.telvero.android.domain.companions.model.AttachmentMetadata
import com.telvero.android.domain.companions.model.Publication
import com.telvero.android.domain.companions.model.PublicationFile
import com.telvero.android.domain.companions.model.PublicationMetadata
import com.telvero.android.domain.companions.model.RawPublication
import com.telvero.android.domain.companions.model.UserPublication

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * The defaulted fields may be absent; in the user branch toModel substitutes an empty list for
 * selectedOptionIDs and false for answerable.
 */
data class PublicationEntity(
    val id: Any,
    val type: String,
    val body: String?,
    val file: PublicationFile?,
    val metadata: PublicationMetadata?,
    val options: List<PublicationOptionEntity>?,
    val selectedOptionIDs: List<String>? = null,
    val answerable: Boolean? = null,
    val createdAt: String? = null,
    val action: Action? = null,
    val isShareable: Boolean,
    val unsupportedMessage: String?,
    val showNextPublicationIndicator: Boolean?,
    val attachment: AttachmentMetadata?
)  {

    // Shared publications carry a string id, user publications a numeric one.
    fun toModel(messageType: String, initials: String): Publication {
        // Only the exact string "shared_publication" picks the shared branch; anything else,
        // including null-like or misspelled values, falls to the user branch.
        return when(messageType) {
            "shared_publication" -> {

                // This branch has no "podcast" case, so a podcast becomes UNKNOWN here, and a
                // missing unsupportedMessage becomes an empty string.
                RawPublication(
                    id as String,
                    when(type) {
                        "text" -> Publication.Type.TEXT
                        "image" -> Publication.Type.IMAGE
                        "video" -> Publication.Type.VIDEO
                        "audio" -> Publication.Type.AUDIO
                        "gif" -> Publication.Type.GIF
                        "html" -> Publication.Type.HTML
                        "sticker" -> Publication.Type.STICKER
                        else -> Publication.Type.UNKNOWN
                    },
                    body,
                    initials,
                    file,
                    metadata,
                    options?.map {it.toModel() },
                    isShareable,
                    unsupportedMessage ?: ""
                )
            }
            else -> {
                // The id must be a Double and is truncated by toInt, so 42.0 gives 42; createdAt
                // must parse as an ISO zoned timestamp or parsing throws.
                UserPublication(
                    (id as Double).toInt(),
                    when(type) {
                        "text" -> Publication.Type.TEXT
                        "image" -> Publication.Type.IMAGE
                        "video" -> Publication.Type.VIDEO
                        "audio" -> Publication.Type.AUDIO
                        "gif" -> Publication.Type.GIF
                        "html" -> Publication.Type.HTML
                        "sticker" -> Publication.Type.STICKER
                        "podcast" -> Publication.Type.PODCAST
                        else -> Publication.Type.UNKNOWN
                    },
                    initials,
                    body,
                    file,
                    metadata,
                    options?.map {it.toModel() },
                    selectedOptionIDs ?: emptyList(),
                    ZonedDateTime.parse(createdAt, DateTimeFormatter.ISO_ZONED_DATE_TIME),
                    answerable ?: false,
                    action,
                    showNextPublicationIndicator,
                    isShareable,
                    unsupportedMessage,
                    attachment
                )
            }
        }
    }
}
