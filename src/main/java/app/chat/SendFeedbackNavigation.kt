package app.chat

import androidx.navigation.fragment.findNavController
import com.telvero.android.R
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.domain.auth.repository.model.FeedbackType
import com.telvero.android.navigation.navigateToDirections

/**
 * Opens the feedback screen typed as APP_REVIEW. The action id is passed along with the directions
 * built for that same action.
 */
class SendFeedbackNavigation(private val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        navigateToDirections(
            fragment.findNavController(),
            R.id.action_chat_to_sendFeedback,
            ChatFragmentDirections.actionChatToSendFeedback(
                FeedbackType.APP_REVIEW
            )
        )
    }
}
