package app.chat

import ui.post
import ui.set
import com.telvero.android.domain.messaging.model.LocalChatMessage
import kotlinx.coroutines.withContext

/**
 * Logs the send on the tracker's IO dispatcher, then updates input state and picks the next input
 * mode.
 */
internal suspend fun ChatViewModel.preSendActions(message: LocalChatMessage) {
    val userType = getUserType(this@preSendActions)
    withContext(analyticsInteractor.ioDispatcher()) {
        analyticsInteractor.logMessageSent(userType, message)
    }
    // Only text sets isEmpty to true. Stickers leave it false but still select TEXT mode.
    isEmpty.set(message is LocalChatMessage.Text)
    val mode = if (message is LocalChatMessage.Text || message is LocalChatMessage.Sticker) {
        ChatViewModel.InputMode.TEXT
    } else {
        ChatViewModel.InputMode.MULTIMEDIA
    }
    navigationEvent.post(mode)
}
