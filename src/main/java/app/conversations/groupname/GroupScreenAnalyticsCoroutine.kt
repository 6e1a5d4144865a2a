/*
 * Logs a screen view through SendAnalyticsEvent each time the instance is invoked, passing the
 * constructor's screen name as the screen-name parameter.
 */
package app.conversations.groupname

import analytics2.SendAnalyticsEvent
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class GroupScreenAnalyticsCoroutine(
    private val analytics: SendAnalyticsEvent,
    private val screenName: String
) {
    suspend operator fun invoke() {
        analytics.sendEventWithPath(
            AnalyticsEvent.SCREEN_VIEW,
            AnalyticsParam.SCREEN_NAME,
            screenName
        )
    }
}
