/*
 * Leaves the update contact details screen by navigating up on the fragment's nav controller. The
 * Unit argument carries no data.
 */
package app.contact.details

import androidx.navigation.fragment.findNavController
import com.telvero.android.conversations.contact.UpdateContactDetailsFragment

class UpdatePopBackAction(
    private val fragment: UpdateContactDetailsFragment
) : (Unit) -> Unit {
    override fun invoke(data: Unit) {
        navController().navigateUp()
    }

    private fun navController() = fragment.findNavController()
}
