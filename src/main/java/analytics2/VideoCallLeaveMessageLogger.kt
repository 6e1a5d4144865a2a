/*
 * Sends the video call leave-message event, carrying the missed message type that was chosen when
 * this logger was built.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

class VideoCallLeaveMessageLogger(
  private val interactor: VideoCallAnalyticsInteractor,
  private val missedMessageType: AnalyticsValue
) {

  suspend fun log() {
    interactor.analytics.sendEventWithUserType(
      AnalyticsEvent.VIDEO_CALL_LEAVE_MESSAGE,
      AnalyticsParam.VIDEO_CALL_MISSED_MESSAGE_TYPE,
      missedMessageType
    )
  }
}
