/*
 * Same steps as the declined case but with ENDED status; notifyCallFinished runs only after
 * sendEndedMessage returns, so the finish notice follows the message send.
 */
package app.videocall

import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.VideoCallArgs

suspend fun VideoCallMessageViewModel.blipCallEnded(args: VideoCallArgs) {
    val status = VideoCallMessage.Status.ENDED
    val type = VideoCallMessage.Type.LIMITED
    val metadata = getCallerDetails(args)
    val callDuration = getCallDuration(args)
    val maxCallDuration = getMaxCallDuration(args)
    val message = VideoCallMessage(status, type, callDuration, metadata, maxCallDuration)
    sendEndedMessage(args.messageId, message)
    notifyCallFinished()
}
