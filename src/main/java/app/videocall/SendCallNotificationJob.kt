/*
 * Sends a notification for a video call message with the message id and, as a string, the call
 * type that the view model works out from the arguments.
 */
package app.videocall

import com.telvero.android.domain.video_call.model.toStringValue
import com.telvero.android.navigation.VideoCallArgs
import app.videocall3.VideoCallNotificationAction

class SendCallNotificationJob(
    private val viewModel: VideoCallMessageViewModel,
    private val args: VideoCallArgs
) {
    suspend fun run() {
       VideoCallNotificationAction(viewModel.notificationInteractor,
           args.messageId,
           viewModel.getCallType(args).toStringValue()
        ).execute()
    }
}
