/*
 * Handles a broker connection result for video call notifications. When connected it only logs;
 * when not, it authenticates again and, if that succeeds, requests the topic once more so payloads
 * flow back into the subscriber's dispatchMessage. Every outcome logs a NOTIFICATION_STATE event.
 */
package app.socket.subscribe

class BrokerConnectCallback(
    private val subscriber: VideoCallNotificationSubscriber,
    private val topic: String,
    private val adultId: Int,
    private val onNotification: (Map<String, String>) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(connected: Boolean) {
        if (!connected) {
            // Both arguments are null here, unlike the status publisher, which passes a topic and
            // offline payload.
            subscriber.client.authenticate(null, null) { authenticated ->
                if (authenticated) {
                    subscriber.logger.onEvent(
                        "NOTIFICATION_STATE",
                        "video call notification broker reconnected"
                    )
                    // The result of this request is dropped by NoOpResultCallback, so no further
                    // retry happens here.
                    subscriber.client.request(
                        topic = topic,
                        callback = { payload -> subscriber.dispatchMessage(payload, adultId, onNotification) },
                        isConnected = NoOpResultCallback
                    )
                } else {
                    subscriber.logger.onEvent(
                        "NOTIFICATION_STATE",
                        "video call notification broker NOT connected"
                    )
                }
            }
        } else {
            subscriber.logger.onEvent(
                "NOTIFICATION_STATE",
                "video call notification broker connected"
            )
        }
    }
}
