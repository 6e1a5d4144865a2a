package app.chat

import com.telvero.android.conversations.chat.ChatFragment

class ReloadMessagesAction(
    private val fragment: ChatFragment
) : () -> Unit {
    override fun invoke() {
        // Deletes the open conversation (the id ChatIdObserver stored on the fragment).
        fragment.getViewModel().deleteConversation(fragment.chatId)
    }
}
