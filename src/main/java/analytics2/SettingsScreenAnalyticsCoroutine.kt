/*
 * Records a screen view event whose single screen-name parameter is the given screenName.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

suspend fun PLGAnalyticsInteractor.logSettingsScreenAnalytics(screenName: String) = analyticsTracker.sendEventWithPath(
    AnalyticsEvent.SCREEN_VIEW,
    AnalyticsParam.SCREEN_NAME,
    screenName
)
