/*
 * Carries the fields for creating an account tied to an invitation ID; only birthYear may be null.
 */
package com.telvero.android.data.signup.model

data class NewVeldeLixAccountEntity(
    val birthYear: Int?,
    val firstName: String,
    val lastName: String,
    val nickname: String,
    val veldeLixInvitationID: String,
    val pin: Int
)
