/*
 * Navigation action to the kid send-invitation screen. It bundles the invite code with a contacts
 * array that may itself be null.
 */
package app.invitation.code

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvero.android.R
import com.telvero.android.domain.invite.model.PendingContact

@Suppress("ArrayInDataClass")
data class ActionKidEnterInviteCodeToKidSendInvitation(
    val inviteCode: String,
    val contacts: Array<PendingContact?>?
) : NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("inviteCode", this.inviteCode)
            // A null array is stored as null, and KidSendInvitationFragmentArgs.fromBundle then
            // yields null contacts.
            result.putParcelableArray("contacts", this.contacts)
            return result
        }

    override val actionId: Int = R.id.action_kidEnterInviteCode_to_kidSendInvitation
}
