/*
 * Subscribes to one conversation's typing topic and reports the isTyping flag of messages sent by
 * other users. subscribe requests the topic with an inline handler. On a failed ack it
 * authenticates with null credentials and, if that succeeds, requests again with an identical
 * handler and TypingSubscribeAck.
 */
package app.socket.subscribe

import org.json.JSONObject

class TypingTopicCoroutine(
    private val conversationId: Int,
    private val clientHolder: TypingClientHolder,
    private val localUserId: Int,
    private val typingCallback: (Boolean) -> Unit
) {

    fun subscribe() {
        val topic = "telvero/action/typing/$conversationId"
        clientHolder.client.request(topic, { message ->
            if (message.isNotEmpty()) {
                val jsonObject = JSONObject(message)
                // Skips the local user's own typing events; getInt throws JSONException when
                // userId is missing, before isTyping is even checked.
                if (jsonObject.getInt("userId") != localUserId) {
                    if (jsonObject.has("isTyping")) {
                        typingCallback(jsonObject.getBoolean("isTyping"))
                    }
                }
            }
        }, { success ->
            if (!success) {
                // On failure, authenticates with no credentials and resubscribes with the same
                // typing handling.
                clientHolder.client.authenticate(null, null) { ok ->
                    if (ok) {
                        // This handler duplicates the first one, so a change to the filtering must
                        // be made in both places.
                        clientHolder.client.request(
                            topic,
                            { message ->
                                if (message.isNotEmpty()) {
                                    val jsonObject = JSONObject(message)
                                    if (jsonObject.getInt("userId") != localUserId) {
                                        if (jsonObject.has("isTyping")) {
                                            typingCallback(jsonObject.getBoolean("isTyping"))
                                        }
                                    }
                                }
                            },
                            TypingSubscribeAck
                        )
                    }
                }
            }
        })
    }
}
