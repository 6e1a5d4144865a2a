/*
 * Maps a sending flag onto the chat composer: true disables it; false re-enables it, clears its
 * typed text and sets its sending flag to false.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment

internal class ComposerSendingState(private val fragment: ChatFragment) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        with(ChatFragment.bindingOf(fragment)) {
            val enabled = !it
            chatComposer.setEnabled(enabled)
            if (!it) {
                chatComposer.getTextInput().text?.clear()
                chatComposer.sending = it
            }
        }
    }
}
