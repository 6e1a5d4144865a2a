/*
 * Sends a typing indicator for one user to a chat's typing topic. If that send reports failure, it
 * authenticates with no topic or payload and, on success, sends the same payload once more,
 * ignoring that result.
 */
package app.socket.subscribe

import org.json.JSONObject

class PublishTypingStatusCall(
    private val chatId: Int,
    private val adultId: Int,
    private val isTyping: Boolean,
    private val publisher: TypingPublisher,
) {
    suspend fun publish() {
        val topic = "telvero/action/typing/$chatId"
        val payload: JSONObject = JSONObject()
            .put("userId", adultId)
            .put("isTyping", isTyping)

        publisher.client.sendMessage(topic, payload.toString(), false) { sent ->
            if (sent) return@sendMessage

            publisher.client.authenticate(null, null) { authenticated ->
                if (authenticated) {
                    publisher.client.sendMessage(topic, payload.toString(), false, NoOpConnectionCallback)
                }
            }
        }
    }
}
