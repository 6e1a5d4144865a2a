/*
 * Sends VIDEO_CALL_ENDED_BLIP with a single VIDEO_CALL_DURATION value; toBlipDurationBucket
 * converts the millisecond duration first, so the event carries that bucket instead of the exact
 * time.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import com.telvero.android.domain.video_call.model.toBlipDurationBucket

class LogBlipEndedEventContinuation(
    private val interactor: VideoCallAnalyticsScope,
    private val durationMillis: Long,
) {
    suspend operator fun invoke() {
        interactor.analytics.sendEventWithPath(
            AnalyticsEvent.VIDEO_CALL_ENDED_BLIP,
            AnalyticsParam.VIDEO_CALL_DURATION,
            durationMillis.toBlipDurationBucket()
        )
    }
}
