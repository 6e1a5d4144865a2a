/*
 * Callback that passes the stored RemovalTarget to the contact details view model's
 * removeConfirmed once removal is confirmed.
 */
package app.contact.details

import com.telvero.android.conversations.contact.ContactDetailsFragment

class UpdateDetailsAction(
    private val fragment: ContactDetailsFragment,
    private val details: RemovalTarget
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.removeConfirmed(details)
    }
}
