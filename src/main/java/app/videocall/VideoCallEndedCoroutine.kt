/*
 * Builds an ENDED, UNLIMITED call message from the parsed caller details and duration, passing no
 * maxDuration. It sends the message with sendEndedMessage, then calls notifyCallFinished.
 */
package app.videocall

import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.VideoCallArgs

suspend fun VideoCallMessageViewModel.videoCallEndedCoroutine(
    args: VideoCallArgs
) {
    val status = VideoCallMessage.Status.ENDED

    val type = VideoCallMessage.Type.UNLIMITED

    val callerDetails = getCallerDetails(args)
    val duration = getCallDuration(args)

    val message =
        VideoCallMessage(
            status = status, type = type,
            duration = duration,
            callerDetails = callerDetails
        )

    sendEndedMessage(args.messageId, message)
    // Runs after the send returns, whether or not the write succeeded.
    notifyCallFinished()
}
