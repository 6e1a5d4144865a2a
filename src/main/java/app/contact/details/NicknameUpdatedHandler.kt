/*
 * Confirms a saved nickname with a check-mark thumbnail dialog on the update fragment.
 */
package app.contact.details

import app.dialogs.showThumbnailDialog
import com.telvero.android.R
import com.telvero.android.conversations.contact.UpdateContactDetailsFragment

class NicknameUpdatedHandler(
    private val fragment: UpdateContactDetailsFragment
) : (Unit) -> Unit {
    override fun invoke(data1: Unit) {
        // The title fills the account-update success string with the nickname title string.
        // Pressing OK runs UpdateDismissAction, which signals the view model's dismissed event.
        fragment.showThumbnailDialog(
            iconResId = R.drawable.ic_check_white_24dp,
            iconBackgroundResId = R.drawable.bg_oval_purple,
            title = fragment.getString(
                R.string.success_account_update, fragment.getString(R.string.contact_profile_nickname_title)
            ),
            subtitle = null,
            buttonTextResId = R.string.ok,
            thumbnailUrl = null,
            onOkAction = UpdateDismissAction(fragment)
        )
    }
}
