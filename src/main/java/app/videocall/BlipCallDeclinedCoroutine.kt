/*
 * Builds a LIMITED-type message with DECLINED status, using the caller details, call duration and
 * maximum duration taken from the args, and sends it through sendEndedMessage under
 * args.messageId.
 */
package app.videocall

import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.VideoCallArgs

suspend fun VideoCallMessageViewModel.blipCallDeclined(args: VideoCallArgs) {
    val status = VideoCallMessage.Status.DECLINED
    val type = VideoCallMessage.Type.LIMITED
    val metadata = getCallerDetails(args)
    val callDuration = getCallDuration(args)
    val maxCallDuration = getMaxCallDuration(args)
    val message = VideoCallMessage(status, type, callDuration, metadata, maxCallDuration)
    sendEndedMessage(args.messageId, message)
}
