/*
 * Holds the email address and first name for one new invitation.
 */
package com.telvero.android.domain.signup.model

data class NewVeldeLixInvitation(
    val email: String,
    val firstName: String
)
