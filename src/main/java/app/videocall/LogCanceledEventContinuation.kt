/*
 * Logs a video-call-canceled analytics event with the view model's analytics scope. LIMITED calls
 * are tagged with the BLIP type value and UNLIMITED calls with the REGULAR value, and any other
 * call type logs nothing.
 */
package app.videocall

import analytics2.LogVideoCallCanceledEventContinuation
import analytics2.VideoCallAnalyticsScope
import app.analytics2.AnalyticsValue
import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.VideoCallArgs

suspend fun VideoCallMessageViewModel.logCanceledEvent(args: VideoCallArgs) {
    val ref: VideoCallAnalyticsScope = analytics
    when (this.getCallType(args)) {
        VideoCallMessage.Type.LIMITED -> LogVideoCallCanceledEventContinuation(ref, AnalyticsValue.VIDEO_CALL_TYPE_BLIP)()
        VideoCallMessage.Type.UNLIMITED -> LogVideoCallCanceledEventContinuation(ref, AnalyticsValue.VIDEO_CALL_TYPE_REGULAR)()
        else -> Unit
    }
}
