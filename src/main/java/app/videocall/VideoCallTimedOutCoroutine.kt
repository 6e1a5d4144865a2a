/*
 * Builds a TIMED_OUT, UNLIMITED call message from the parsed caller details and duration and
 * writes it with sendTimedOutMessage. It then builds the missed-call analytics continuation with
 * the regular call type, in the analytics scope's coroutine context.
 */
package app.videocall

import app.analytics2.AnalyticsValue
import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.VideoCallArgs
import kotlinx.coroutines.withContext

suspend fun VideoCallMessageViewModel.videoCallTimedOutCoroutine(
    args: VideoCallArgs
) {
    val status = VideoCallMessage.Status.TIMED_OUT
    val type = VideoCallMessage.Type.UNLIMITED

    val callerDetails = getCallerDetails(args)
    val duration = getCallDuration(args)

    val message =
        VideoCallMessage(
            status = status, type = type,
            duration = duration,
            callerDetails = callerDetails
        )
    sendTimedOutMessage(args.messageId, message)
    // Runs after the send returns, whatever its result, and suspends this coroutine until the
    // block completes in the analytics context.
    withContext(analytics.coroutineContext) {
        analytics2.VideoCallMissedEventContinuation(
            analytics,
            AnalyticsValue.VIDEO_CALL_TYPE_REGULAR
        )
    }
}
