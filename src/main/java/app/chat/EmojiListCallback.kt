package app.chat

import com.telvero.android.conversations.chat.ChatFragment

class EmojiListCallback(private val chatFragment: ChatFragment) : (List<String>) -> Unit {
    override fun invoke(emojis: List<String>) {
        // Each call hands the whole emoji list to the composer view in the current binding.
        val binding = ChatFragment.bindingOf(chatFragment)
        val composerView = binding.composerView
        composerView.setEmojis(emojis)
    }
}
