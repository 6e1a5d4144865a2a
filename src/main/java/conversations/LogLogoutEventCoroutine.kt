package conversations

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

/**
 * Logs a logout with the settings screen as its source.
 */
private suspend fun ConversationsViewModel.logLogoutEvent() {
    analytics.logEvent(AnalyticsEvent.LOGOUT, AnalyticsParam.SOURCE, AnalyticsValue.SOURCE_SETTINGS)
}
