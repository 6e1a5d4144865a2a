/*
 * Checks for new messages silently by handing the push map to the conversation updater with true
 * and NEW_MESSAGE; it posts no notification itself.
 */
package app.notifications.tasks

import app.storage.prefs.NotificationEventType
import com.telvero.android.notifications.NotificationMessagingService

class SilentNewMessageCheck(
    private  val service: NotificationMessagingService,
    private val map: Map<String, String>
) {
    suspend operator fun invoke() {
        val handler = service.conversationUpdater
        handler.updateConversations(map, true, NotificationEventType.NEW_MESSAGE)
    }
}
