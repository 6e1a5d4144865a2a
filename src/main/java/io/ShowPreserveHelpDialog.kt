/*
 * Callable that shows a titled help dialog on the fragment, with a help icon, the preserve title
 * resource and the stored message as the subtitle.
 */
package io

import com.telvero.android.R
import com.telvero.android.conversations.profile.delete.ProfileDeleteFragment
import app.dialogs.showTitledDialog

class ShowPreserveHelpDialog(
    private val fragment: ProfileDeleteFragment,
    private val message: String
) : (String) -> Unit {

    override fun invoke(it: String) {
        fragment.showTitledDialog(
            R.drawable.ic_help,
            R.drawable.bg_oval_purple,
            title = fragment.getString(R.string.contact_profile_delete_preserve_title),
            subtitle = message
        )
    }

}
