/*
 * Sends the regular video call ended event together with the call's duration.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import com.telvero.android.domain.video_call.model.toVideoCallDuration

class VideoCallEndedLogger(
  private val interactor: VideoCallAnalyticsInteractor,
  private val durationMillis: Long
) {

  suspend fun log() {
    interactor.analytics.sendEventWithPath(
      AnalyticsEvent.VIDEO_CALL_ENDED_REGULAR,
      AnalyticsParam.VIDEO_CALL_DURATION,
      durationMillis.toVideoCallDuration()
    )
  }
}
