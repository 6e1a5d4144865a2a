/*
 * Logs a chat screen analytics event named by the emoji tray string, then shows the first message
 * bubble and, unless history is still loading, scrolls the list to its last item.
 */
package app.chat

import androidx.core.view.isVisible
import com.telvero.android.R
import com.telvero.android.conversations.chat.ChatFragment

class EvneTroInitializer(private val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.logChatScreenAnalytics(
            fragment.resources.getString(R.string.conversation_emoji_tray)
        )
        with(fragment.binding) {
            firstMessageBubble.isVisible = true
            if (!viewModel.isLoadingHistory) {
                messagesList.scrollToPosition(fragment.messagesAdapter.itemCount - 1)
            }
        }
    }
}
