package app.chat

import androidx.core.view.isVisible
import com.telvero.android.conversations.chat.ChatFragment

class FirstMessageBubbleInit(private val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        with(fragment.bindingOf()) {
            firstMessageBubble.isVisible = true
            if (!fragment.getViewModel().isLoadingHistory) {
                messagesList.scrollToPosition(fragment.messagesAdapter.itemCount - 1)
            }
        }
    }
}
