package analytics2

import app.analytics2.AnalyticsEvent

/**
 * Sends the conversation-quit event alone, with no parameters attached.
 */
suspend fun ChatAnalyticsInteractor.conversationQuitEvent() =
    eventLogger.sendEventOnly(AnalyticsEvent.CONVERSATION_QUIT)
