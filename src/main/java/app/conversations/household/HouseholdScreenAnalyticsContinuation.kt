/*
 * Logs a screen-view analytics event, passing the given screen name as the screen-name parameter.
 */
package app.conversations.household

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

public suspend fun HouseholdViewModel.logHouseholdScreenAnalytics(screenName: String) {
    analyticsTracker.sendEventWithPath(AnalyticsEvent.SCREEN_VIEW, AnalyticsParam.SCREEN_NAME, screenName)
}
