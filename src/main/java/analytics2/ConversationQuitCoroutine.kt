package analytics2

import app.analytics2.AnalyticsEvent

/**
 * Logs the conversation-quit event with no parameters.
 */
internal suspend fun ConversationQuitCoroutine(analytics: ChatAnalyticsInteractor) {
    analytics.eventLogger.sendEventOnly(AnalyticsEvent.CONVERSATION_QUIT)
}
