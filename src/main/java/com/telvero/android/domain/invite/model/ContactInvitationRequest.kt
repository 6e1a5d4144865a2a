/*
 * Pairs a list of integer ids in from with one string.
 */
package com.telvero.android.domain.invite.model

data class ContactInvitationRequest(
    val from: List<Int>,
    val to: String,
)
