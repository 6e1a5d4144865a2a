/*
 * Shows the first message bubble and scrolls the message list to its last item, skipping the
 * scroll while the view model is still loading history.
 */
package app.chat

import androidx.core.view.isVisible
import com.telvero.android.conversations.chat.ChatFragment

class FirstMessageBubbleInit(private val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        with(fragment.binding) {
            firstMessageBubble.isVisible = true
            if (!fragment.viewModel.isLoadingHistory) {
                messagesList.scrollToPosition(fragment.messagesAdapter.itemCount - 1)
            }
        }
    }
}
