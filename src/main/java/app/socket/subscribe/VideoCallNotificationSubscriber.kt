/*
 * Subscribes a device to its incoming video call topic and forwards call notifications from other
 * users as a string map. subscribe resolves the topic on the IO dispatcher and patches in a
 * fetched device id when none is set. It then passes this subscriber, the user id and the callback
 * to the broker callback objects given to request. dispatchMessage does the parsing and filtering
 * and is public.
 */
package app.socket.subscribe

import app.videocall2.CallEventHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import socket.SocketClient

class VideoCallNotificationSubscriber(
    val client: SocketClient,
    val logger: CallEventHandler
) {

    suspend fun subscribe(userId: Int, callback: (Map<String, String>) -> Unit) {
        withContext(Dispatchers.IO) {
            // A null deviceId renders as "null" in the template, which the check below replaces
            // with the result of fetchDeviceId.
            var topic: String = "telvero/videocall/incoming/${client.deviceId}"
            // The device id may not be known yet; fetch it and patch the topic
            if (topic.contains("null")) {
                topic = topic.replace("null", client.fetchDeviceId())
            }
            client.request(topic, SubscribeBrokerCallback(this@VideoCallNotificationSubscriber, userId, callback), BrokerConnectCallback(this@VideoCallNotificationSubscriber, topic, userId, callback))
            logger.onEvent("NOTIFICATION_STATE", "MQTT video call topic: $topic")
        }
    }

    fun dispatchMessage(
        message: String,
        userId: Int,
        callback: (Map<String, String>) -> Unit
    ) {
        if (message.isNotEmpty()) {
            val jsonObject = JSONObject(message)
            // Messages missing any of these three keys are ignored without a log entry.
            if (jsonObject.has("conversationID") && jsonObject.has("userID") && jsonObject.has("messageID")) {
                val receivedUserId = jsonObject.getString("userID")
                // Drops notifications whose userID equals the given userId, e.g. "7" with userId
                // 7; a non-numeric userID throws NumberFormatException.
                if (receivedUserId.toInt() != userId) {
                    val conversationId = jsonObject.get("conversationID")
                    val messageId = jsonObject.get("messageID")
                    logger.onEvent("NOTIFICATION_STATE", "video call notification MQTT received: conversationId: $conversationId / messageId: $messageId")
                    // metadata is not part of the has check, so a message without it throws
                    // JSONException while this map is built.
                    val metadata = mapOf(
                        "userID" to jsonObject.getString("userID"),
                        "conversationID" to jsonObject.getString("conversationID"),
                        "messageID" to jsonObject.getString("messageID"),
                        "metadata" to jsonObject.getString("metadata")
                    )
                    callback(metadata)
                }
            }
        } else logger.onEvent("NOTIFICATION_STATE", "video call notification MQTT received: empty")
    }
}
