/*
 * Hands a list of emoji keys to the chat composer view.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment
import emoji.EmojiKey

class EmojiListCallback(private val chatFragment: ChatFragment) : (List<EmojiKey>) -> Unit {
    override fun invoke(emojis: List<EmojiKey>) {
        val binding = ChatFragment.bindingOf(chatFragment)
        // The fragment's binding must exist, since the emojis are set on its composer view.
        val composerView = binding.composerView
        composerView.setEmojis(emojis)
    }
}
