package invitation

import com.telvero.android.conversations.invitation.FamilyMemberPickerFragment
import share.openInviteFlow

/**
 * Handles opening invite UI.
 */
internal class OpenInviteHandler(private val fragment: FamilyMemberPickerFragment) : (ContactProfileBuilder) -> Unit {

    override fun invoke(builder: ContactProfileBuilder) {
        // requireActivity throws if the fragment is detached. The builder is passed on unchanged.
        val activity = fragment.requireActivity()
        openInviteFlow(activity, builder)
    }
}
