/*
 * Sends a LIMITED message with TIMED_OUT status through sendTimedOutMessage rather than the ended
 * path, then records a missed-call analytics event tagged with the blip call type.
 */
package app.videocall

import app.analytics2.AnalyticsValue
import analytics2.VideoCallMissedEventContinuation
import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.VideoCallArgs
import kotlinx.coroutines.withContext

suspend fun VideoCallMessageViewModel.blipCallTimedOut(args: VideoCallArgs) {
    val status = VideoCallMessage.Status.TIMED_OUT
    val type = VideoCallMessage.Type.LIMITED
    val metadata = getCallerDetails(args)
    val callDuration = getCallDuration(args)
    val maxCallDuration = getMaxCallDuration(args)
    val message = VideoCallMessage(status, type, callDuration, metadata, maxCallDuration)
    sendTimedOutMessage(args.messageId, message)
    // The event is built on the analytics object's own coroutine context, and this function
    // suspends until that finishes.
    withContext(analytics.coroutineContext) {
        VideoCallMissedEventContinuation(analytics, AnalyticsValue.VIDEO_CALL_TYPE_BLIP)
    }
}
