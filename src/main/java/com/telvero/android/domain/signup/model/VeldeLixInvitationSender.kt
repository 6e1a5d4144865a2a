/*
 * The names and optional picture of the person who sent an invitation.
 */
package com.telvero.android.domain.signup.model

import app.helpers.AppHelpers

import com.telvero.android.domain.file.model.FileModel

data class VeldeLixInvitationSender(
    val id: Int,
    val firstName: String,
    val lastName: String,
    val profilePicture: FileModel?,
) {
    /**
     * Derived from both names on each read.
     */
    val initials: String
        get() = AppHelpers.initials(firstName, lastName)
}
