/*
 * Clears the error the chat fragment shows by passing null.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment

class ChatClearCallback(private val chatFragment: ChatFragment) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        chatFragment.showError(null)
    }
}
