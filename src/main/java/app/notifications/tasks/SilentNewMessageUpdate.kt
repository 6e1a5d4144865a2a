/*
 * Passes the push map to the conversation updater with true and NEW_MESSAGE, the same arguments
 * SilentNewMessageCheck uses, without posting a notification.
 */
package app.notifications.tasks

import app.storage.prefs.NotificationEventType
import com.telvero.android.notifications.NotificationMessagingService

class SilentNewMessageUpdate(
    private  val service: NotificationMessagingService,
    private val map: Map<String, String>
) {
    suspend operator fun invoke() {
        val handler = service.conversationUpdater
        handler.updateConversations(map, true, NotificationEventType.NEW_MESSAGE)
    }
}
