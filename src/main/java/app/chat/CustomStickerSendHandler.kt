/*
 * Wraps the sticker metadata string in a custom sticker message and sends it through the chat
 * fragment's view model.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.domain.messaging.model.LocalChatMessage

class CustomStickerSendHandler(private val fragment: ChatFragment) : (String) -> Unit {
    override fun invoke(metadata: String) {
        fragment.viewModel.sendMessage(LocalChatMessage.CustomSticker(metadata))
    }
}
