/*
 * Holds the email and first name sent for a new invitation.
 */
package com.telvero.android.data.signup.model

data class NewVeldeLixInvitationEntity(
    val email:String,
    val firstName:String
)
