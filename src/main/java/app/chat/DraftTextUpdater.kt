/*
 * Passes each incoming text, including null, to the messages adapter as currentUserName.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment

class DraftTextUpdater(private val vm: ChatFragment) : (String?) -> Unit{
    override fun invoke(text: String?) {
        vm.messagesAdapter.currentUserName = text
    }
}
