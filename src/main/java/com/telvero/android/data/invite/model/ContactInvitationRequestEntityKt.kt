/*
 * Turns a domain ContactInvitationRequest into its data entity, copying the sender ID list and the
 * target string unchanged.
 */
@file:JvmName("ContactInvitationRequestEntityKt")

package com.telvero.android.data.invite.model

import com.telvero.android.domain.invite.model.ContactInvitationRequest

fun ContactInvitationRequest.toEntity(): ContactInvitationRequestEntity {
    return ContactInvitationRequestEntity(
        from = from,
        to = to
    )
}
