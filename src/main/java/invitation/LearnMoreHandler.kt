/*
 * Opens a help dialog on the fragment with a help icon on a purple oval, showing the learn-more
 * header and body strings for family invitations.
 */
package invitation

import app.dialogs.showDialogWithCallbacks
import com.telvero.android.R
import com.telvero.android.conversations.invitation.FamilyMemberPickerFragment

/**
 * Handles learn more
 */
internal class LearnMoreHandler(private val fragment: FamilyMemberPickerFragment) : (String) -> Unit {

    override fun invoke(eventName: String) {
        fragment.showDialogWithCallbacks(
            R.drawable.ic_help,
            R.drawable.bg_oval_purple,
            R.string.invitation_family_learn_more_modal_header,
            R.string.invitation_family_learn_more_modal_body
        )
    }
}
