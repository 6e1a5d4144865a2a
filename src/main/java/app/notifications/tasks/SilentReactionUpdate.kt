/*
 * Hands the push map to the conversation updater with false and NEW_REACTION; nothing is shown to
 * the user from here.
 */
package app.notifications.tasks

import app.storage.prefs.NotificationEventType
import com.telvero.android.notifications.NotificationMessagingService

class SilentReactionUpdate(
    private  val service: NotificationMessagingService,
    private val map: Map<String, String>
) {
    suspend operator fun invoke() {
        val handler = service.conversationUpdater
        handler.updateConversations(map, false, NotificationEventType.NEW_REACTION)
    }
}
