/*
 * Logs a canceled video call by sending VIDEO_CALL_CANCELED through sendEventWithUserType, with
 * the given call type under VIDEO_CALL_TYPE.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

class LogVideoCallCanceledEventContinuation(
    private val interactor: VideoCallAnalyticsScope,
    private val videoCallType: AnalyticsValue,
) {
    suspend operator fun invoke() {
        interactor.analytics.sendEventWithUserType(
            AnalyticsEvent.VIDEO_CALL_CANCELED,
            AnalyticsParam.VIDEO_CALL_TYPE,
            videoCallType
        )
    }
}
