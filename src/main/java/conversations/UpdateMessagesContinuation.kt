/*
 * Passes the contact codes, the loading flag and the event type unchanged to the
 * ConversationUpdater held in the view model's connectivityUseCase.
 */
package conversations

import app.storage.prefs.NotificationEventType

class UpdateMessagesContinuation(
    private val viewModel: ConversationActivityViewModel,
    private val contactCodes: Map<String, String>,
    private val showLoading: Boolean,
    private val callback: NotificationEventType,
) {
    suspend fun updateMessages() {
        viewModel.connectivityUseCase.updateConversations(contactCodes, showLoading, callback)
    }
}
