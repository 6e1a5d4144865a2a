/*
 * Navigates from chat to the send-feedback destination with an APP_REVIEW feedback type; the
 * review dialog uses it as its secondary button action.
 */
package app.chat

import androidx.navigation.fragment.findNavController
import com.telvero.android.R
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.domain.auth.repository.model.FeedbackType
import navargs.navigateToDirections

class SendFeedbackNavigation(private val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigateToDirections(
            R.id.action_chat_to_sendFeedback,
            FeedbackNavAction(
                FeedbackType.APP_REVIEW
            )
        )
    }
}
