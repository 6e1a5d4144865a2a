/*
 * A callback that wraps a GIF URL and its metadata in a GIF local message and sends it through the
 * chat view model.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.domain.messaging.model.LocalChatMessage

class GifSendHandler(private val fragment: ChatFragment) : (String, String) -> Unit {

    override fun invoke(gifUrl: String, metadata: String) {
        fragment.viewModel.sendMessage(LocalChatMessage.Gif(gifUrl, metadata))
    }
}
