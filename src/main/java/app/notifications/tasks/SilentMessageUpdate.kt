/*
 * Applies a message-update payload silently by handing the whole push map to the conversation
 * updater with false and UPDATE_MESSAGE; it posts no notification.
 */
package app.notifications.tasks

import app.storage.prefs.NotificationEventType
import com.telvero.android.notifications.NotificationMessagingService

class SilentMessageUpdate(
    private  val service: NotificationMessagingService,
    private val map: Map<String, String>
) {
    suspend operator fun invoke() {
        val handler = service.conversationUpdater
        handler.updateConversations(map, false, NotificationEventType.UPDATE_MESSAGE)
    }
}
