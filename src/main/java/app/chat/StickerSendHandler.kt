/*
 * Wraps a sticker chosen from a sticker pack in a message and sends it through the chat fragment's
 * view model.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.domain.messaging.model.LocalChatMessage
import com.telvero.android.domain.stickers.model.StickerPackSticker

class StickerSendHandler(private val fragment: ChatFragment) : (StickerPackSticker) -> Unit {
    override fun invoke(sticker: StickerPackSticker) {
        fragment.viewModel.sendMessage(LocalChatMessage.StickerPackAsset(sticker))
    }
}
