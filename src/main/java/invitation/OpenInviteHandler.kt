/*
 * Hands invite data to sendByEmail with the fragment's activity; requireActivity throws
 * IllegalStateException if the fragment is not attached.
 */
package invitation

import com.telvero.android.conversations.invitation.FamilyMemberPickerFragment
import sharing.sendByEmail

/**
 * Handles opening invite UI.
 */
internal class OpenInviteHandler(private val fragment: FamilyMemberPickerFragment) : (InviteData) -> Unit {

    override fun invoke(builder: InviteData) {
        val activity = fragment.requireActivity()
        sendByEmail(activity, builder)
    }
}
