/*
 * Tells the user that an invitation still awaits approval. It shows a dialog with a clock icon on
 * a purple oval and the waiting-for-approval headline and body strings.
 */
package app.contact.details

import app.dialogs.showDialogWithCallbacks
import com.telvero.android.R
import com.telvero.android.conversations.contact.ContactDetailsFragment

class InvitationPendingHandler(
    private val fragment: ContactDetailsFragment
) : (Unit) -> Unit {
    override fun invoke(data: Unit) {
        fragment.showDialogWithCallbacks(
            R.drawable.ic_clock_24dp,
            R.drawable.bg_oval_purple,
            titleResId = R.string.invitation_waiting_for_approval_headline,
            bodyResId = R.string.invitation_waiting_for_approval_body,
        )
    }
}
