/*
 * Maps a family member decoded by Moshi into the domain FamilyMember, converting the nested
 * picture and the role along the way.
 */
package com.telvero.android.data.signup.model

import com.telvero.android.data.file.model.FileEntity
import com.telvero.android.domain.signup.model.FamilyMember

import com.squareup.moshi.Json

data class FamilyMemberEntity(
    val id: Int,
    val firstName: String,
    val lastName: String,
    val nickname: String?,
    val profilePicture: FileEntity?,
    val email: String?,
    val role: Role
) {
    enum class Role {
        @Json(name = "adult") ADULT,
        @Json(name = "kid") KID,
        @Json(name = "dummy") DUMMY
    }

    /**
     * Role converts by ordinal, so FamilyMember.Role must list the same constants in the same
     * order; a null picture stays null.
     */
    fun toModel() = FamilyMember(
        id,
        firstName,
        lastName,
        nickname,
        profilePicture?.toModel(),
        email,
        FamilyMember.Role.values()[role.ordinal]
    )
}
