package app.invitation.code

import android.os.Bundle
import androidx.navigation.NavArgs
import com.telvero.android.domain.invite.model.PendingContact

/**
 * Arguments of the select-family-members screen: the entered code and the family members behind
 * it, under the keys ActionEnterCodeToSelectFamilyMembers writes (the kid screen reads the same).
 */
@Suppress("ArrayInDataClass")
data class SelectFamilyMembersFragmentArgs(
    val inviteCode: String,
    val contacts: Array<PendingContact>
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectFamilyMembersFragmentArgs =
            KidSendInvitationFragmentArgs.fromBundle(bundle).let {
                SelectFamilyMembersFragmentArgs(
                    it.inviteCode,
                    requireNotNull(it.contacts) { "Required argument \"contacts\" is missing" }
                )
            }
    }
}
