/*
 * Cancels any running load and clears the loading flag. It then asks the conversation flow to
 * update with the given filters, change flag and event type.
 */
package app.chat

import app.storage.prefs.NotificationEventType

internal class UpdateMessagesJob(
    private val viewModel: ChatViewModel,
    private val filters: Map<String, String>,
    private val hasChanges: Boolean,
    private val eventType: NotificationEventType,
) {

    suspend fun execute() {
        viewModel.cancelLoadJob()
        viewModel.loadingState.value = false
        viewModel.conversationFlow.updateConversations(filters, hasChanges, eventType)
    }
}
