/*
 * Describes a contact in an invitation, with a JSON-named role, and turns it into the domain
 * PendingContact. The optional picture is converted only when it is present.
 */
package com.telvero.android.data.invite.model

import com.telvero.android.data.file.model.FileEntity
import com.telvero.android.domain.invite.model.PendingContact
import com.squareup.moshi.Json

data class PendingContactEntity(
    val id: Int,
    val firstName: String,
    val lastName: String,
    val nickname: String?,
    val profilePicture: FileEntity?,
    val role: Role
) {
    /**
     * toModel picks the domain role at the same ordinal, so reordering or adding constants here
     * changes which domain role results.
     */
    enum class Role {
        @Json(name = "adult") ADULT,
        @Json(name = "kid") KID
    }

    fun toModel(): PendingContact {
        return PendingContact(
            id = id,
            firstName = firstName,
            lastName = lastName,
            nickname = nickname,
            profilePicture = profilePicture?.toModel(),
            // Roles map by position onto the domain enum.
            role = PendingContact.Role.values()[role.ordinal]
        )
    }
}
