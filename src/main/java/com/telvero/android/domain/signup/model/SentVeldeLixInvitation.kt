/*
 * Groups a list of Invitation entries into one sent-invitation value.
 */
package com.telvero.android.domain.signup.model

data class SentVeldeLixInvitation(
    val invitations: List<Invitation>
)
