/*
 * Wraps a list of contact invitation entities as one response body.
 */
package com.telvero.android.data.invite.model

data class ElneDorResponseEntity(
    val invitations: List<ContactInvitationEntity>
)
