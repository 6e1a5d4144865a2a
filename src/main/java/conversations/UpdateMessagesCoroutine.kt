/*
 * Passes the notification data, flag and event type straight to
 * childRepository.updateConversations and waits for it.
 */
package conversations

import app.storage.prefs.NotificationEventType

internal suspend fun ConversationsViewModel.updateMessages(
        data: Map<String, String>,
        isMissingTitleOrBody: Boolean,
        callback: NotificationEventType
) {
    childRepository.updateConversations(data, isMissingTitleOrBody, callback)
}
