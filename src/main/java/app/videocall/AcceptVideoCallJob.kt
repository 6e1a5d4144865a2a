/*
 * Finishes accepting an incoming call by clearing the accepted flag and then posting the ongoing
 * call's arguments through argsEvent. IncomingCallViewModel.acceptCall runs it after the accept
 * offer is sent.
 */
package app.videocall

import com.telvero.android.navigation.VideoCallArgs

class AcceptVideoCallJob(
    private val viewModel: IncomingCallViewModel,
    private val args: VideoCallArgs
) {
    suspend fun run() {
        viewModel.acceptedEvent.value = false

        // The caller's name and avatar come from startReceiving, and both are null if it never
        // ran.
        val videoCallArgs = VideoCallArgs(
            userId = args.userId,
            avatarUrl = viewModel.callArgs?.avatarUrl,
            firstName = viewModel.callArgs?.firstName,
            messageId = args.messageId,
            conversationId = args.conversationId,
            isIncoming = args.isIncoming,
            isLocalCameraEnabled = args.isLocalCameraEnabled,
            isLocalAudioEnabled = args.isLocalAudioEnabled,
            ringtoneUri = args.ringtoneUri,
            callUUID = viewModel.callUuid,
            metadata = args.metadata
        )
        viewModel.argsEvent.value = videoCallArgs
    }
}
