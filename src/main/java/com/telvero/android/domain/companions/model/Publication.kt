/*
 * Abstract base for published content: each subclass must supply a non-null type and shareability,
 * while body, options, metadata, file, initials and unsupportedMessage may be null.
 */
package com.telvero.android.domain.companions.model

abstract class Publication {
    /**
     * UNKNOWN lets type stay non-null for content matching no other kind.
     */
    enum class Type {
        TEXT,
        STICKER,
        GIF,
        HTML,
        IMAGE,
        VIDEO,
        AUDIO,
        PODCAST,
        UNKNOWN,
    }

    abstract val body: String?
    abstract val type: Type
    abstract val isShareable: Boolean
    abstract val options: List<PublicationOption>?
    abstract val metadata: PublicationMetadata?
    abstract val initials: String?
    abstract val unsupportedMessage: String?
    abstract val file: PublicationFile?
}
