/*
 * Describes one publication option: a type tag plus an optional text body, file and display
 * metadata.
 */
package com.telvero.android.domain.companions.model

data class PublicationOption(
    val id: String,
    val type: Type,
    val body: String?,
    val file: PublicationFile?,
    val metadata: PublicationMetadata?
) {
    enum class Type {
        TEXT,
        IMAGE,
        UNKNOWN,
    }
}
