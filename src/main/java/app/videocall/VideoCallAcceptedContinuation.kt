package app.videocall

import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.VideoCallArgs

/**
 * Marks an unlimited call as accepted with its recorded duration. The update result is not
 * checked, and no event is sent.
 */
class VideoCallAcceptedContinuation(
    private val viewModel: VideoCallMessageViewModel,
    private val callArgs: VideoCallArgs
) {
    suspend fun run() {
        val message = VideoCallMessage(
            VideoCallMessage.Status.ACCEPTED,
            VideoCallMessage.Type.UNLIMITED,
            viewModel.getCallDuration(callArgs),
            viewModel.getCallerDetails(callArgs)
        )
        viewModel.videoCallRepository.updateMetadata(callArgs.messageId, message)
    }
}
