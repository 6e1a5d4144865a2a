/*
 * Sends a scorecard-close analytics event tagged with the given user type through the scope's
 * analytics object; the export variant differs only in its event.
 */
package app.scorecard

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

class LogScorecardCloseContinuation(private val analyticsScope: ScorecardAnalyticsScope,
                            private val value: AnalyticsValue) {

    suspend operator fun invoke() {
        analyticsScope.analytics.sendEventWithUserType(
            event = AnalyticsEvent.SCORECARD_CLOSE,
            param = AnalyticsParam.USER_TYPE,
            userType = value
        )
    }

}
