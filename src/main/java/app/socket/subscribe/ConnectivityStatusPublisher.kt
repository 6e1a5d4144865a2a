/*
 * Sends an online or offline status for one adult to that adult's connection topic, switching to
 * the IO dispatcher, and builds a matching offline payload alongside. If the first send reports
 * failure, it authenticates with the topic and offline payload, and if that succeeds sends the
 * status once more, ignoring that result.
 */
package app.socket.subscribe

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import socket.SocketClient

class ConnectivityStatusPublisher(
    val client: SocketClient,
) {
    suspend fun publish(adultId: Int, exposeClientStatus: Boolean, isOnline: Boolean): Unit = withContext(Dispatchers.IO) {
        val topic = "telvero/connection/$adultId"
        val statusPayload = JSONObject()
            .put("status", if (isOnline) "online" else "offline")
            .put("deviceToken", client.deviceId)
            .put("exposeClientStatus", exposeClientStatus)
            .put("schemaVersion", 1)

        val offlineWill = JSONObject()
            .put("status", "offline")
            .put("deviceToken", client.deviceId)
            .put("exposeClientStatus", exposeClientStatus)
            .put("schemaVersion", 1)

        // Topic and offline payload are kept on the client
        client.serverHost = topic
        client.serverPort = offlineWill.toString()

        // A successful first send ends here; only a failed one leads to authentication.
        client.sendMessage(topic, statusPayload.toString(), true) { sent ->
            if (sent) return@sendMessage

            client.authenticate(topic, offlineWill.toString()) { authenticated ->
                if (!authenticated) return@authenticate

                // The device id is read again after authenticating, so the resent payload carries
                // the client's current value; the offline payload keeps the one read earlier.
                statusPayload.put("deviceToken", client.deviceId)
                client.sendMessage(topic, statusPayload.toString(), true, NoOpBooleanCallback)
            }
        }
    }
}
