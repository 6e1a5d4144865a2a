/*
 * Marks a call message as ACCEPTED with type LIMITED, using caller details, duration and maximum
 * duration parsed from the call's metadata, and writes it with updateMetadata.
 */
package app.videocall

import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.VideoCallArgs

suspend fun VideoCallMessageViewModel.blipCallAcceptedCoroutine(args: VideoCallArgs) {
    val status = VideoCallMessage.Status.ACCEPTED
    val type = VideoCallMessage.Type.LIMITED
    val callerDetails = getCallerDetails(args)
    val duration = getCallDuration(args)
    val maxDuration = getMaxCallDuration(args)
    val message =
        VideoCallMessage(
            status = status, type = type, duration = duration,
            maxDuration = maxDuration, callerDetails = callerDetails
        )
    // The write's result is not checked here, so no event fires on success or failure.
    videoCallRepository.updateMetadata(args.messageId, message)
}
