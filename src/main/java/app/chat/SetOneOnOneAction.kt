/*
 * Writes the one-on-one flag straight into the fragment's conversation args, changing that shared
 * object in place.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment

internal class SetOneOnOneAction(private val fragment: ChatFragment) : (Boolean) -> Unit {
    override fun invoke(oneOnOne: Boolean) {
        fragment.chatArgs.conversation.isOneOnOne = oneOnOne
    }
}
