/*
 * Runs after a removal succeeds. It closes the confirmation sheet, then shows a success thumbnail
 * dialog whose text depends on whether a contact or a connection was removed. Pressing OK pops the
 * details screen off the back stack.
 */
package app.contact.details

import app.dialogs.showThumbnailDialog
import com.telvero.android.R
import com.telvero.android.conversations.contact.ContactDetailsFragment

class RemoveSuccessHandler(
    private val fragment: ContactDetailsFragment
) : (RemovalTarget) -> Unit {
    override fun invoke(target: RemovalTarget) {
        // Dismissing and clearing the stored sheet first stops it from staying on screen behind
        // the success dialog and drops the fragment's reference to it.
        fragment.bottomSheet?.dismiss()
        fragment.bottomSheet = null

        val title: String
        val subtitle: String
        when (target) {
            is RemovalTarget.ContactRemovalTarget -> {
                title = fragment.getString(R.string.contact_details_remove_contact_success_txt_title)
                subtitle =
                    fragment.getString(R.string.contact_details_remove_contact_success_txt_message, target.contactName)
            }

            is RemovalTarget.ConnectionRemovalTarget -> {
                title = fragment.getString(R.string.contact_details_remove_connection_success_txt_title)
                subtitle = fragment.getString(
                    R.string.contact_details_remove_connection_success_txt_message,
                    target.connectionName,
                    target.contactName
                )
            }
        }

        // OK pops back for both kinds of target, including connection removals.
        fragment.showThumbnailDialog(
            iconResId = R.drawable.ic_check_white_48dp,
            iconBackgroundResId = R.drawable.shape_oval_purple,
            title = title,
            subtitle = subtitle,
            buttonTextResId = R.string.ok,
            thumbnailUrl = null,
            onOkAction = ContactDetailsPopBackAction(fragment)
        )
    }
}
