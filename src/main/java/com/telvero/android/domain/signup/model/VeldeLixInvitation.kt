/*
 * An invitation holding its sender, the other family members it lists and a status with three
 * states.
 */
package com.telvero.android.domain.signup.model

data class VeldeLixInvitation(
    val id: String,
    val firstName: String,
    val status: Status,
    val sender: VeldeLixInvitationSender,
    val otherFamilyMembers: List<FamilyMember>,
) {
    /**
     * False for both DECLINED and USED.
     */
    val isActive: Boolean
        get() {
            return status == Status.ACTIVE
        }

    enum class Status {
        ACTIVE,
        DECLINED,
        USED,
    }
}
