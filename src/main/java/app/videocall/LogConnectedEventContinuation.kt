/*
 * Logs a video-call-connected analytics event through callRepository. LIMITED calls are tagged
 * with the BLIP type value and UNLIMITED calls with the REGULAR value, and any other type logs
 * nothing.
 */
package app.videocall

import analytics2.LogVideoCallConnectedCoroutine
import analytics2.VideoCallAnalyticsInteractor
import app.analytics2.AnalyticsValue
import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.VideoCallArgs

suspend fun VideoCallMessageViewModel.logConnectedEvent(args: VideoCallArgs) {
    val ref: VideoCallAnalyticsInteractor = callRepository
    when (this.getCallType(args)) {
        VideoCallMessage.Type.LIMITED -> LogVideoCallConnectedCoroutine(ref, AnalyticsValue.VIDEO_CALL_TYPE_BLIP)()
        VideoCallMessage.Type.UNLIMITED -> LogVideoCallConnectedCoroutine(ref, AnalyticsValue.VIDEO_CALL_TYPE_REGULAR)()
        else -> Unit
    }
}
