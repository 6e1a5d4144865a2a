/*
 * Request body holding a list of integer sender IDs and one string target.
 */
package com.telvero.android.data.invite.model

data class ContactInvitationRequestEntity(
    val from: List<Int>,
    val to: String
)
