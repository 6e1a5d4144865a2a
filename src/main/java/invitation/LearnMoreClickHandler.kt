/*
 * On a learn-more click, shows a dialog from the intro fragment built from a help icon, purple
 * oval background, header and body; the clicked string goes unused.
 */
package invitation

import com.telvero.android.R
import com.telvero.android.conversations.invitation.IntroFragment
import app.dialogs.showDialogWithCallbacks

class LearnMoreClickHandler(private val fragment: IntroFragment) : (String) -> Unit {

    override fun invoke(it: String) {
        fragment.showDialogWithCallbacks(
            R.drawable.ic_help,
            R.drawable.bg_oval_purple,
            R.string.invitation_learn_more_modal_header,
            R.string.invitation_learn_more_modal_body
        )
    }
}
