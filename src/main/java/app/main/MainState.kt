/*
 * Screen states: Idle for the plain landing view, or VeldeLixInvitation with an invite's code,
 * both names and the inviter's other family members.
 */
package app.main

import com.telvero.android.domain.signup.model.FamilyMember

sealed class MainState {
    object Idle : MainState()

    data class VeldeLixInvitation(
        val inviteCode: String,
        val inviteeName: String,
        val inviterName: String,
        val inviterOtherFamilyMembers: List<FamilyMember>,
    ) : MainState()
}
