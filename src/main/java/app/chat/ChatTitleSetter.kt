package app.chat

import com.telvero.android.conversations.chat.ChatFragment

/**
 * Sets the title text for the chat.
 */
class ChatTitleSetter(
    private val fragment: ChatFragment
) : (String) -> Unit {

    override fun invoke(title: String) {
        // Each emitted title replaces the whole title text.
        fragment.bindingOf().chatTitle.text = title
    }
}
