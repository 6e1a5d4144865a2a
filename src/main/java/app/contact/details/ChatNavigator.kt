/*
 * Moves from the contact details screen to the chat screen. It wraps the given conversation
 * arguments in a directions object and follows the contact-details-to-chat action on the
 * fragment's nav controller.
 */
package app.contact.details

import androidx.navigation.fragment.findNavController
import com.telvero.android.R
import com.telvero.android.conversations.ConversationArgs
import com.telvero.android.conversations.contact.ContactDetailsFragment
import navargs.navigateToDirections

class ChatNavigator(
    private val fragment: ContactDetailsFragment
) : (ConversationArgs) -> Unit {
    override fun invoke(args: ConversationArgs) {
        val dir = ActionContactDetailsToChat(args)
        navController().navigateToDirections(R.id.action_contact_details_to_chat, dir)
    }

    private fun navController() = fragment.findNavController()
}
