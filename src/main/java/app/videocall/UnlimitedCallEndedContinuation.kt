package app.videocall

import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.VideoCallArgs

/**
 * Reports an unlimited call as ended with [status] (declined or canceled) and its recorded
 * duration through sendEndedMessage.
 */
class UnlimitedCallEndedContinuation(
    private val viewModel: VideoCallMessageViewModel,
    private val callArgs: VideoCallArgs,
    private val status: VideoCallMessage.Status
) {
    suspend fun run() {
        val message = VideoCallMessage(
            status,
            VideoCallMessage.Type.UNLIMITED,
            viewModel.getCallDuration(callArgs),
            viewModel.getCallerDetails(callArgs)
        )
        viewModel.sendEndedMessage(callArgs.messageId, message)
    }
}
