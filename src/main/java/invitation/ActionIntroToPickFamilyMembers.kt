/*
 * Carries the chosen invite channel as a navigation action: the action id names the destination,
 * and each read of arguments builds a new Bundle holding the channel under "inviteChannel".
 */
package invitation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvero.android.R
import com.telvero.android.conversations.invitation.InviteChannel
import java.io.Serializable

data class ActionIntroToPickFamilyMembers(
    val inviteChannel: InviteChannel
) : NavDirections {

    override val actionId: Int = R.id.action_intro_to_pick_family_members

    override val arguments: Bundle
        get() = Bundle().apply {
            // The checks test InviteChannel's class, not the value, so every instance takes the
            // same branch; if neither type matches, each read throws.
            if (Parcelable::class.java.isAssignableFrom(InviteChannel::class.java)) {
                putParcelable("inviteChannel", inviteChannel as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(InviteChannel::class.java)) {
                putSerializable("inviteChannel", inviteChannel as Serializable)
            } else {
                throw UnsupportedOperationException(
                    InviteChannel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
}
