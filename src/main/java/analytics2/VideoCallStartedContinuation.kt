/*
 * Sends the video-call-started event as a suspend lambda, with the call type and user type fixed
 * at construction, through the event logger of the given ChatAnalyticsInteractor.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue
import kotlinx.coroutines.CoroutineScope

internal class VideoCallStartedContinuation(
  val chatAnalytics: ChatAnalyticsInteractor,
  val videoCallType: AnalyticsValue,
  val userType: AnalyticsValue
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
      val params = arrayListOf(
         AnalyticsParam.VIDEO_CALL_TYPE to this.videoCallType,
         AnalyticsParam.USER_TYPE to this.userType
      )
      // Sent in the caller's context; the interactor's own IO coroutine context is not used here.
      this.chatAnalytics.eventLogger.sendEventWithParams(AnalyticsEvent.VIDEO_CALL_STARTED, params)
  }
}
