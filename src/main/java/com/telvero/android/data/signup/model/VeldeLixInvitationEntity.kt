package com.telvero.android.data.signup.model

import com.telvero.android.domain.signup.model.VeldeLixInvitation

import com.squareup.moshi.Json

data class VeldeLixInvitationEntity(
    val id: String,
    val firstName: String,
    val status: Status,
    val sender: VeldeLixInvitationSenderEntity,
    val otherFamilyMembers: List<FamilyMemberEntity>
) {
    /**
     * Keep this constant order identical to VeldeLixInvitation.Status. toModel maps by ordinal,
     * and the domain enum having fewer constants would throw IndexOutOfBounds.
     */
    enum class Status {
        @Json(name = "active") ACTIVE,
        @Json(name = "declined") DECLINED,
        @Json(name = "used") USED
    }

    fun toModel() = VeldeLixInvitation(
        id,
        firstName,
        VeldeLixInvitation.Status.values()[status.ordinal],
        sender.toModel(),
        otherFamilyMembers.map { it.toModel() }
    )
}
