/*
 * Holds a contact invitation with its update time and its sender and recipient lists. It converts
 * to the domain model by mapping each pending contact entry and keeping list order.
 */
package com.telvero.android.data.invite.model

import com.telvero.android.domain.invite.model.ContactInvitation

data class ContactInvitationEntity(
    val id: String,
    val updatedAt: String,
    val from: List<PendingContactEntity>,
    val to: List<PendingContactEntity>
) {
    fun toModel(): ContactInvitation {
        return ContactInvitation(
            id = id,
            updatedAt = updatedAt,
            from = from.map { it.toModel() },
            to = to.map { it.toModel() }
        )
    }
}
