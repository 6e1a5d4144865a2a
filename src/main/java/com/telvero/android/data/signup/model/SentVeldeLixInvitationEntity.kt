/*
 * Wraps the invitation entity list and converts it to the domain SentVeldeLixInvitation model.
 */
package com.telvero.android.data.signup.model

import com.telvero.android.domain.signup.model.SentVeldeLixInvitation

data class SentVeldeLixInvitationEntity(
    val invitations:List<InvitationEntity>
){
    fun toModel(): SentVeldeLixInvitation{
        return SentVeldeLixInvitation(invitations.toModel())
    }
}
