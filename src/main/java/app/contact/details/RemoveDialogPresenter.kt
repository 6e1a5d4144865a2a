/*
 * Asks the user to confirm removing a contact or a connection. It picks the title and message
 * strings by the kind of target and shows a non-cancelable icon dialog. The dialog's Remove button
 * runs UpdateDetailsAction with the same target.
 */
package app.contact.details

import app.dialogs.showIconDialog
import com.telvero.android.R
import com.telvero.android.conversations.contact.ContactDetailsFragment

class RemoveDialogPresenter(
    private val fragment: ContactDetailsFragment
) : (RemovalTarget) -> Unit {
    override fun invoke(target: RemovalTarget) {
        val title: String
        val subtitle: String
        when (target) {
            is RemovalTarget.ContactRemovalTarget -> {
                title = fragment.getString(R.string.contact_details_remove_contact_txt_title, target.contactName)
                subtitle =
                    fragment.getString(R.string.contact_details_remove_contact_txt_message, target.contactName)
            }

            is RemovalTarget.ConnectionRemovalTarget -> {
                title = fragment.getString(R.string.contact_details_remove_connection_txt_title)
                // Connection messages name the connection first and the contact second.
                subtitle = fragment.getString(
                    R.string.contact_details_remove_connection_txt_message, target.connectionName, target.contactName
                )
            }
        }

        // The dialog is kept in fragment.bottomSheet so that RemoveSuccessHandler can dismiss it
        // after the removal. If showIconDialog returns null, the field becomes null.
        fragment.bottomSheet = fragment.showIconDialog(
            details = R.drawable.ic_ban_white_40dp,
            channelName = title,
            messageText = subtitle,
            buttonText = R.string.remove,
            action = UpdateDetailsAction(fragment, target)
        )?.apply { isCancelable = false }
    }
}
