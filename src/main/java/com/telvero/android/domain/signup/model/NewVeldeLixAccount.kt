package com.telvero.android.domain.signup.model

/**
 * Besides the fields shared through NewAccount, this carries nickname and veldeLixInvitationID;
 * only birthYear may be null.
 */
data class NewVeldeLixAccount(
    override val birthYear: Int?,
    override val firstName: String,
    override val lastName: String,
    val nickname: String,
    val veldeLixInvitationID: String,
    override val pin: Int
): NewAccount()
