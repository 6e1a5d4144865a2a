package notification

import app.socket.subscribe.NotificationSubscriber

/**
 * Subscribes to the user's incoming notifications; the callback gets each notification's title,
 * body, type and metadata.
 */
class GetNotificationsUseCase(private val subscriber: NotificationSubscriber) {
    suspend operator fun invoke(callback: (String, String, String, Map<String, String>) -> Unit) =
        subscriber.subscribe(callback)
}
