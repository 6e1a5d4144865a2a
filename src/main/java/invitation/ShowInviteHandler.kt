/*
 * Hands invite data to sendByText with the fragment's activity; requireActivity throws
 * IllegalStateException when the fragment is detached.
 */
package invitation

import com.telvero.android.conversations.invitation.FamilyMemberPickerFragment
import sharing.sendByText

/**
 * Handles showing invite UI.
 */
internal class ShowInviteHandler(private val fragment: FamilyMemberPickerFragment) : (InviteData) -> Unit {

    override fun invoke(builder: InviteData) {
        val activity = fragment.requireActivity()
        sendByText(activity, builder)
    }
}
