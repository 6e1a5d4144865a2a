/*
 * Sends a logout analytics event that records settings as its source, together with the user type.
 */
package conversations

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

internal suspend fun ConversationsViewModel.logLogoutEvent() {
    analytics.sendEventWithUserType(AnalyticsEvent.LOGOUT, AnalyticsParam.SOURCE, AnalyticsValue.SOURCE_SETTINGS)
}
