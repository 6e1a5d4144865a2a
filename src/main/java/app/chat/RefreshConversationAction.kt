/*
 * Refreshes the conversation by restarting the fragment's menu view model.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment

class RefreshConversationAction(private val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        fragment.menuViewModel.start()
    }
}
