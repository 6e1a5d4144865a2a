/*
 * Forwards each incoming payload string to the subscriber's dispatchMessage, along with the adult
 * id and notification handler.
 */
package app.socket.subscribe

class SubscribeBrokerCallback(
    private val subscriber: VideoCallNotificationSubscriber,
    private val adultId: Int,
    private val onNotification: (Map<String, String>) -> Unit,
) : (String) -> Unit {
    override fun invoke(payload: String) {
        subscriber.dispatchMessage(payload, adultId, onNotification)
    }
}
