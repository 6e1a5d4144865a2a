/*
 * When an invite channel is picked, wraps it in the intro-to-pick-family-members action and
 * navigates through safeNavigate, passing both the action id and the action carrying the channel.
 */
package invitation

import com.telvero.android.R
import com.telvero.android.conversations.invitation.IntroFragment
import com.telvero.android.conversations.invitation.InviteChannel
import navargs.safeNavigate
import androidx.navigation.fragment.findNavController

class InviteChannelSelectedHandler(private val fragment: IntroFragment) : (InviteChannel) -> Unit {

    override fun invoke(inviteChannel: InviteChannel) {
        val action = ActionIntroToPickFamilyMembers(inviteChannel)
        fragment.findNavController().safeNavigate(R.id.action_intro_to_pick_family_members, action)
    }
}
