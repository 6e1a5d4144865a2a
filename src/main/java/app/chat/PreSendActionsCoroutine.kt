/*
 * Runs before a message is sent: it logs the sent event on the analytics context, then updates the
 * composer state from the message kind.
 */
package app.chat

import app.ui.post
import app.ui.set
import analytics2.MessageSentLogger
import com.telvero.android.domain.messaging.model.LocalChatMessage
import kotlinx.coroutines.withContext

internal suspend fun ChatViewModel.preSendActions(message: LocalChatMessage) {
    val userType = userType
    withContext(analyticsInteractor.coroutineContext) {
        MessageSentLogger(userType, message, analyticsInteractor).messageSentEvent()
    }
    // Set to true for a text message and false for any other kind.
    isEmpty.set(message is LocalChatMessage.Text)
    // Text and stickers keep the text composer; other kinds, such as a GIF, switch it to
    // multimedia.
    val mode = if (message is LocalChatMessage.Text || message is LocalChatMessage.Sticker) {
        ChatViewModel.ComposerMode.TEXT
    } else {
        ChatViewModel.ComposerMode.MULTIMEDIA
    }
    composerMode.post(mode)
}
