/*
 * Data holder with one nullable nickname, null when none is given.
 */
package com.telvero.android.data.signup.model

data class AcceptVeldeLixInvitationEntity(
    val nickname: String?,
)
