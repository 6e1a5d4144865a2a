/*
 * Groups an invitation id and update time with from and to pending contacts.
 */
package com.telvero.android.domain.invite.model

data class ContactInvitation(
    val id: String,
    val updatedAt: String,
    val from: List<PendingContact>,
    val to: List<PendingContact>,
)
