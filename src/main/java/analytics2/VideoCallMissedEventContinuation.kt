/*
 * Reports a missed video call, logging the given user-type value under the video call type
 * parameter.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

internal suspend fun VideoCallMissedEventContinuation(
    interactor: VideoCallAnalyticsScope,
    userType: AnalyticsValue
) {
    interactor.analytics.sendEventWithUserType(event = AnalyticsEvent.VIDEO_CALL_MISSED, param = AnalyticsParam.VIDEO_CALL_TYPE, userType = userType)
}
