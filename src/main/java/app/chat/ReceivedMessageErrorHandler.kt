/*
 * When a received message converts to a non-null error resource, sending is enabled again and that
 * error is shown on the fragment.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.domain.websocket.model.ReceivedMessage

class ReceivedMessageErrorHandler(private val fragment: ChatFragment) : (ReceivedMessage<*>) -> Unit {
    override fun invoke(message: ReceivedMessage<*>) {
        message.toErrorResourceIfNotObserved()?.let {
            fragment.setSendEnabled(true)
            fragment.showError(it)
        }
    }
}
