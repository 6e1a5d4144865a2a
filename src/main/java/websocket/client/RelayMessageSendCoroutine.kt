package websocket.client

import com.telvero.android.domain.websocket.model.SignalingServerMessage
import com.telvero.android.service.Logger

/** Sends a decoded message to the client's message channel, logging when the send fails. */
class RelayMessageSendCoroutine(
    private val client: WebSocketClientImpl,
    private val message: SignalingServerMessage,
    private val text: String,
) {
    suspend operator fun invoke() {
        // trySend never suspends; a full or closed channel drops the message, which is only
        // logged.
        if (client.messageChannel.trySend(message).isFailure) {
            Logger.log("ERROR relayMessage onMessageChannel.trySend: $text failed")
        }
    }
}
