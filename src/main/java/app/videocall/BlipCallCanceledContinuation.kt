/*
 * Reports a canceled limited call. It reads the caller details, duration and time limit for these
 * arguments from the message view model, then sends them in one message tied to the call's
 * messageId.
 */
package app.videocall

import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.VideoCallArgs

class BlipCallCanceledContinuation(
    private val viewModel: VideoCallMessageViewModel,
    private val callArgs: VideoCallArgs
) {
    suspend fun run() {
        val status = VideoCallMessage.Status.CANCELED
        val type = VideoCallMessage.Type.LIMITED
        val callerDetails = viewModel.getCallerDetails(callArgs)
        val callDuration = viewModel.getCallDuration(callArgs)
        val maxDuration = viewModel.getMaxCallDuration(callArgs)

        // VideoCallMessage takes these values by position, so they must stay in the order status,
        // type, duration, caller details, limit.
        val vc = VideoCallMessage(
            status,
            type,
            callDuration,
            callerDetails,
            maxDuration
        )
        viewModel.sendEndedMessage(
            callArgs.messageId,
            vc
        )
    }
}
