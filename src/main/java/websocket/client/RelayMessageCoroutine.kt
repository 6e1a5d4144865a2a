package websocket.client

import com.telvero.android.service.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * Body of WebSocketClientImpl.relayMessage. Decodes the server message while holding the
 * client's mutex, then hands the send to a new coroutine ([RelayMessageSendCoroutine])
 * on the main dispatcher.
 */
class RelayMessageCoroutine(
    private val client: WebSocketClientImpl,
    private val text: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Only decoding holds the gate; launch returns at once, so the send runs after the lock is
        // released.
        client.gate.withLock {
            try {
                val message = client.parser.parse(text).toModel()
                scope.launch(scope.coroutineContext + Dispatchers.Main) {
                    RelayMessageSendCoroutine(client, message, text).invoke()
                }
            } catch (e: Exception) {
                // A message that fails to decode or convert is logged and dropped, never rethrown.
                Logger.log("ERROR SignalingClient failed decoding: $text")
            }
        }
    }
}
