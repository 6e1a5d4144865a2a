/*
 * Sends a scorecard-export analytics event carrying the supplied user type under the user-type
 * parameter, through the analytics held by ScorecardAnalyticsScope.
 */
package app.scorecard

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

class LogScorecardExportContinuation(private val analyticsScope: ScorecardAnalyticsScope,
                                     private val value: AnalyticsValue) {

    suspend operator fun invoke() {
        analyticsScope.analytics.sendEventWithUserType(
            event = AnalyticsEvent.SCORECARD_EXPORT,
            param = AnalyticsParam.USER_TYPE,
            userType = value
        )
    }

}
