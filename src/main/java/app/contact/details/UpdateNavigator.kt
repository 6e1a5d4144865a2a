/*
 * Opens the update contact details screen from the contact details screen. It wraps the given
 * argument in a directions object and navigates by the contact-details-to-update action on the
 * fragment's nav controller.
 */
package app.contact.details

import androidx.navigation.fragment.findNavController
import com.telvero.android.R
import com.telvero.android.conversations.contact.ContactDetailsFragment
import com.telvero.android.conversations.contact.UpdateContactDetailsArg
import navargs.navigateToDirections

class UpdateNavigator(
    private val fragment: ContactDetailsFragment
) : (UpdateContactDetailsArg) -> Unit {
    override fun invoke(arg: UpdateContactDetailsArg) {
        val dir = ActionContactDetailsToUpdate(arg)
        navController().navigateToDirections(R.id.action_contact_details_to_update, dir)
    }

    private fun navController() = fragment.findNavController()
}
