/*
 * On an email invite click, records a share over the email channel in the view model, then emails
 * the invite data.
 */
package invitation

import com.telvero.android.conversations.invitation.IntroFragment
import com.telvero.android.conversations.invitation.InviteChannel

class EmailInviteClickHandler(private val fragment: IntroFragment) : (InviteData) -> Unit {

    override fun invoke(profile: InviteData) {
        fragment.viewModel.shareContactCode(InviteChannel.EMAIL)
        sharing.sendByEmail(fragment.requireActivity(), profile)
    }
}
