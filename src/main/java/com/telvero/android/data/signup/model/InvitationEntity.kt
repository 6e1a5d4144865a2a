/*
 * Holds an invitation's first name and maps it to the domain Invitation.
 */
package com.telvero.android.data.signup.model

import com.telvero.android.domain.signup.model.Invitation

data class InvitationEntity(
    val firstName: String
) {
    fun toModel() = Invitation(firstName)
}
