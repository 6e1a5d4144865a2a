/*
 * A String callback that wraps the given metadata in a custom-emoji local message and passes it to
 * the chat view model to send.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.domain.messaging.model.LocalChatMessage

/**
 * Sends a [LocalChatMessage] containing
 * a custom emoji.
 */
class CustomEmojiSender(
    private val fragment: ChatFragment
) : (String) -> Unit {

    override fun invoke(metadata: String) {
        fragment.viewModel.sendMessage(LocalChatMessage.CustomEmoji(metadata))
    }
}
