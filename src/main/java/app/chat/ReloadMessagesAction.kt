package app.chat

import com.telvero.android.conversations.chat.ChatFragment

class ReloadMessagesAction(
    private val fragment: ChatFragment
) : () -> Unit {
    override fun invoke() {
        // Reloads starting from the fragment's current messageOffset.
        fragment.getViewModel().launchReload(fragment.messageOffset)
    }
}
