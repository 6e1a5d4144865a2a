/*
 * Fires the update view model's dismissed live event when the nickname success dialog is
 * confirmed.
 */
package app.contact.details

import app.ui.LiveEventUtils
import com.telvero.android.conversations.contact.UpdateContactDetailsFragment

class UpdateDismissAction(
    private val fragment: UpdateContactDetailsFragment
) : () -> Unit {
    override fun invoke() {
        LiveEventUtils.call(fragment.viewModel.dismissed)
    }
}
