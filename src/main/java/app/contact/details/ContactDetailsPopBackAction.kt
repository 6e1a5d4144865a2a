/*
 * Closes the contact details screen by popping the current destination off the fragment's
 * navigation back stack.
 */
package app.contact.details

import androidx.navigation.fragment.findNavController
import com.telvero.android.conversations.contact.ContactDetailsFragment

class ContactDetailsPopBackAction(
    private val fragment: ContactDetailsFragment
) : () -> Unit {
    override fun invoke() {
        navController().popBackStack()
    }

    private fun navController() = fragment.findNavController()
}
