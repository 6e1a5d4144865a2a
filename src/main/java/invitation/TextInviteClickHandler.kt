/*
 * On a text invite click, records a share over the text channel in the view model, then sends the
 * invite data by text.
 */
package invitation

import com.telvero.android.conversations.invitation.IntroFragment
import com.telvero.android.conversations.invitation.InviteChannel

class TextInviteClickHandler(private val fragment: IntroFragment) : (InviteData) -> Unit {

    override fun invoke(profile: InviteData) {
        fragment.viewModel.shareContactCode(InviteChannel.TEXT)
        sharing.sendByText(fragment.requireActivity(), profile)
    }
}
