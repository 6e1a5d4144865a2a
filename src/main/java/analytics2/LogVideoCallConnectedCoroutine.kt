/*
 * Logs a video-call-connected event through the video-call interactor. The constructor's user type
 * is attached under the video-call-type parameter.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

class LogVideoCallConnectedCoroutine(
    private val interactor: VideoCallAnalyticsInteractor,
    private val userType: AnalyticsValue,
) {
    suspend operator fun invoke() {
        interactor.analytics.sendEventWithUserType(
            AnalyticsEvent.VIDEO_CALL_CONNECTED,
            AnalyticsParam.VIDEO_CALL_TYPE,
            userType
        )
    }

}
