/*
 * Sends the conversation read analytics event through the view model's analytics.
 */
package conversations

import app.analytics2.AnalyticsEvent

class MessageReadCoroutine(
    val viewModel: ConversationsViewModel
) {
    suspend fun run() {
        viewModel.analytics.sendEventOnly(AnalyticsEvent.CONVERSATION_READ)
    }
}
