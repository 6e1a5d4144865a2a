package invitation

import com.telvero.android.conversations.invitation.FamilyMemberPickerFragment
import share.shareProfile

/**
 * Handles showing invite UI.
 */
internal class ShowInviteHandler(private val fragment: FamilyMemberPickerFragment) : (ContactProfileBuilder) -> Unit {

    override fun invoke(builder: ContactProfileBuilder) {
        // requireActivity throws if the fragment is not attached to an activity.
        val activity = fragment.requireActivity()
        shareProfile(activity, builder)
    }
}
