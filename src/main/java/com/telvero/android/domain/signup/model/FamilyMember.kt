/*
 * One family member tagged ADULT, KID or DUMMY, with an optional nickname, picture and email.
 */
package com.telvero.android.domain.signup.model

import app.helpers.AppHelpers

import com.telvero.android.domain.file.model.FileModel

data class FamilyMember(
    val id: Int,
    val firstName: String,
    val lastName: String,
    val nickname: String? = null,
    val profilePicture: FileModel?,
    val email: String?,
    val role: Role,
) {
    enum class Role {
        ADULT,
        KID,
        DUMMY,
    }

    /**
     * Recomputed from both names on each read, and as a body property it is left out of equals and
     * copy.
     */
    val initials: String
        get() = AppHelpers.initials(firstName, lastName)
}
