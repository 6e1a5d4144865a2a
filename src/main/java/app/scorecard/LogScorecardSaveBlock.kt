/*
 * Sends the scorecard-save analytics event, passing the constructor's list of parameter pairs to
 * the tracker unchanged.
 */
package app.scorecard

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class LogScorecardSaveBlock(
    private val scope: ScorecardAnalyticsScope,
    private val events: List<Pair<AnalyticsParam, *>>
) {

    suspend operator fun invoke() {
        scope.analytics.sendEventWithParams(AnalyticsEvent.SCORECARD_SAVE, events)
    }
}
