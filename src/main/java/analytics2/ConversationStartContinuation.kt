/*
 * Sends the conversation-started event through the chat event logger, with no parameters.
 */
package analytics2

import app.analytics2.AnalyticsEvent

internal suspend fun ChatAnalyticsInteractor.ConversationStartContinuation() {
    eventLogger.sendEventOnly(AnalyticsEvent.CONVERSATION_STARTED)
}
