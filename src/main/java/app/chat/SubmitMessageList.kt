/*
 * Hands each message list to the fragment's adapter, with a ListCommitCallback given the fragment,
 * 1 and the list.
 */
package app.chat

import callbacks.ListCommitCallback
import com.telvero.android.conversations.chat.ChatFragment

internal class SubmitMessageList(private val fragment: ChatFragment) : (List<Any>) -> Unit{
    override fun invoke(messages: List<Any>) {
        fragment.messagesAdapter.submitList(messages, ListCommitCallback(fragment, 1, messages))
    }
}
