/*
 * Subscribes to one user's connection topic and reports each status message as an online flag plus
 * an expose flag through a callback. subscribe builds the topic and an offline JSON payload,
 * writes both onto the shared client and sends the request. If the ack reports failure, it
 * authenticates with that payload and repeats the request. Messages on either path go through
 * handleStatusMessage.
 */
package app.socket.subscribe

import org.json.JSONObject

class ConnectivityStatusSubscriber(
    private val userId: Int,
    private val clientHolder: ConnectivityClientHolder,
    private val exposeClientStatus: Boolean,
    private val statusCallback: (online: Boolean, exposeClientStatus: Boolean) -> Unit
) {

    fun subscribe() {
        val statusTopic = "telvero/connection/$userId"
        val passwordJson = JSONObject()
            .put("status", "offline")
            .put("deviceToken", clientHolder.client.deviceId)
            .put("exposeClientStatus", exposeClientStatus)
            .put("schemaVersion", 1)

        // Both client fields are overwritten before the request, one with the topic and one with
        // the payload's JSON text.
        clientHolder.client.serverHost = statusTopic
        clientHolder.client.serverPort = passwordJson.toString()
        clientHolder.client.request(statusTopic, { message ->
            handleStatusMessage(message)
        }, { success ->
            if (!success) {
                // On a failed subscribe, authenticates with the topic and the offline payload,
                // then resubscribes with the same message handling and a no-op ack handler.
                clientHolder.client.authenticate(statusTopic, passwordJson.toString()) { ok ->
                    if (ok) {
                        clientHolder.client.request(
                            statusTopic,
                            { message -> handleStatusMessage(message) },
                            ConnectivityNoOpAckHandler
                        )
                    }
                }
            }
        })
    }

    private fun handleStatusMessage(message: String) {
        if (message.isNotEmpty()) {
            val jsonObject = JSONObject(message)
            if (jsonObject.has("status")) {
                // A status of "online" gives true and "offline" gives false, since "offline" does
                // not contain "online"; any status text containing it counts as online.
                val online = jsonObject.getString("status").contains("online")
                // Throws JSONException if a message has status but no exposeClientStatus boolean.
                val expose = jsonObject.getBoolean("exposeClientStatus")
                statusCallback(online, expose)
            }
        }
    }
}
