/*
 * Subscribes a device to its incoming-message topic and turns each JSON message into a title,
 * body, type and metadata map for the caller's callback. subscribe resolves the topic on the IO
 * dispatcher and requests it. On a failed ack it authenticates without credentials and requests
 * once more with the same dispatching. Each connection state is logged through the event handler.
 */
package app.socket.subscribe

import app.videocall2.CallEventHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import socket.SocketClient

class NotificationSubscriber(
    private val client: SocketClient,
    private val logger: CallEventHandler
) {

    suspend fun subscribe(callback: (String, String, String, Map<String, String>) -> Unit) {
        withContext(Dispatchers.IO) {
            // A null deviceId renders as the text "null" in this template, e.g.
            // telvero/message/incoming/null, which is what the check below looks for.
            var topic: String = "telvero/message/incoming/${client.deviceId}"
            // The device id may not be known yet; fetch it and patch the topic
            if (topic.contains("null")) {
                topic = topic.replace("null", client.fetchDeviceId())
            }
            client.request(topic, { message ->
                dispatchMessage(message, callback)
            }, { success ->
                if (!success) {
                    // Authenticates with null credentials; only on success is the topic requested
                    // again, with NotificationSubscribeAck ignoring that second ack.
                    client.authenticate(null, null) { ok ->
                        if (ok) {
                            logger.onEvent("NOTIFICATION_STATE", "notification broker reconnected")
                            client.request(topic, { message ->
                                dispatchMessage(message, callback)
                            }, NotificationSubscribeAck)
                        } else {
                            logger.onEvent("NOTIFICATION_STATE", "notification broker NOT connected")
                        }
                    }
                } else logger.onEvent("NOTIFICATION_STATE", "notification broker connected")
            })
            logger.onEvent("NOTIFICATION_STATE", "MQTT topic: $topic")
        }
    }

    private fun dispatchMessage(
        message: String,
        callback: (String, String, String, Map<String, String>) -> Unit
    ) {
        if (message.isNotEmpty()) {
            val jsonObject = JSONObject(message)
            // Only messages carrying conversationID, title and body reach the callback; others are
            // dropped without a log entry.
            if (jsonObject.has("conversationID") && jsonObject.has("title") && jsonObject.has("body")) {
                val conversationId = jsonObject.get("conversationID")
                // messageID and type are not part of the has check above, so a message lacking
                // either throws JSONException from this get or from the type read below.
                val messageId = jsonObject.get("messageID")
                logger.onEvent("NOTIFICATION_STATE", "notification MQTT received: conversationId: $conversationId / messageId: $messageId")
                val title = jsonObject.getString("title")
                val body = jsonObject.getString("body")
                val type = jsonObject.getString("type")
                // Collects all five fields under their JSON key names, so title, body and type
                // reach the callback both as arguments and inside the map.
                val metadata = mapOf(
                    "body" to jsonObject.getString("body"),
                    "conversationID" to jsonObject.getString("conversationID"),
                    "messageID" to jsonObject.getString("messageID"),
                    "title" to jsonObject.getString("title"),
                    "type" to jsonObject.getString("type"),
                )
                callback(title, body, type, metadata)
            }
        } else logger.onEvent("NOTIFICATION_STATE", "notification MQTT received: empty")
    }
}
