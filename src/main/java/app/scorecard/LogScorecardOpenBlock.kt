/*
 * Sends the scorecard-open analytics event through the scope's tracker, tagging the user-type
 * parameter with the value given at construction.
 */
package app.scorecard

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

class LogScorecardOpenBlock(
    private val scope: ScorecardAnalyticsScope,
    private val params: AnalyticsValue
) {

    suspend operator fun invoke() {
        scope.analytics.sendEventWithUserType(
            AnalyticsEvent.SCORECARD_OPEN,
            AnalyticsParam.USER_TYPE,
            params
        )
    }
}
