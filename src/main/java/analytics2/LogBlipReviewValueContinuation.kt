/*
 * Forwards the caller-built review pairs unchanged as one VIDEO_REVIEW_BLIP event, so their keys,
 * values and order all come from the caller.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class LogBlipReviewValueContinuation(
    private val interactor: VideoCallAnalyticsScope,
    private val reviewValues: List<Pair<AnalyticsParam, *>>,
) {
    suspend operator fun invoke() {
        interactor.analytics.sendEventWithParams(
            AnalyticsEvent.VIDEO_REVIEW_BLIP,
            reviewValues
        )
    }
}
