/*
 * Applies an incoming notification payload on the IO dispatcher: it first sets the conversation's
 * muted flag, then hands the event type and raw payload to the repository.
 */
package app.messaging3

import app.messaging.repository.MessagesRepository
import app.selection.SelectionState
import app.storage.prefs.NotificationEventType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConversationUpdater(
    private val repository: MessagesRepository,
    private val selectionState: SelectionState
) {
    suspend fun updateConversations(
        data: Map<String, String>,
        silent: Boolean,
        notificationType: NotificationEventType
    ) = withContext(Dispatchers.IO) {
        // getValue throws if the conversationID key is absent, and toInt throws if its value is
        // not a whole number.
        val conversationId = data.getValue("conversationID").toInt()
        // Mutes only when silent is set and the id differs from pendingIndex; with pendingIndex 5,
        // conversation 5 stays unmuted even when silent.
        val shouldSilence = (selectionState.pendingIndex != conversationId) && silent
        repository.setConversationMuted(conversationId, shouldSilence)
        repository.sendSyncPayload(notificationType, data)
        Unit
    }
}
