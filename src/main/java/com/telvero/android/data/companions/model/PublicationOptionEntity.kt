/*
 * Converts a publication option entity into the domain PublicationOption, passing id, body, file
 * and metadata through and mapping the type string.
 */
package com.telvero.android.data.companions.model

import com.telvero.android.domain.companions.model.PublicationFile
import com.telvero.android.domain.companions.model.PublicationMetadata
import com.telvero.android.domain.companions.model.PublicationOption

data class PublicationOptionEntity(
    val id: String,
    val type: String,
    val body: String?,
    val file: PublicationFile?,
    val metadata: PublicationMetadata?
)  {

    fun toModel(): PublicationOption {
        // Only the exact strings "text" and "image" are recognized; any other type, such as
        // "video" or "Text", becomes UNKNOWN.
        return PublicationOption(
            id,
            if (type == "text") PublicationOption.Type.TEXT
                   else if (type == "image") PublicationOption.Type.IMAGE
                   else PublicationOption.Type.UNKNOWN,
            body,
            file,
            metadata
        )
    }
}
