/*
 * Sends a regular video review event with the caller's parameter pairs, passed on as given.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

internal suspend fun VideoReviewRegularContinuation(
    interactor: VideoCallAnalyticsScope,
    params: List<Pair<AnalyticsParam, Any>>
) {
    interactor.analytics.sendEventWithParams(AnalyticsEvent.VIDEO_REVIEW_REGULAR, params)
}
