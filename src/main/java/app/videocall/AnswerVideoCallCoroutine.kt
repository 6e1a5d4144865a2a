/*
 * Handles the signaling server's reply to a call: the message repository is stopped, then an
 * accepted answer publishes new call args and any other answer fires the connected event.
 */
package app.videocall

import androidx.lifecycle.viewModelScope
import com.telvero.android.domain.websocket.model.SignalingServerMessage
import com.telvero.android.domain.websocket.model.VideoCallAnswer
import com.telvero.android.navigation.VideoCallArgs
import app.ui.trigger
import kotlinx.coroutines.launch
import videocall.mode.VideoCallAudioMode
import videocall.mode.VideoCallCameraMode

suspend fun VideoCallViewModel.answerVideoCall(response: SignalingServerMessage.CallResponse, args: VideoCallArgs) {
    messageRepository.stop()
    when (response.answer) {
        // Runs in a new coroutine on the view model scope, so this function returns before
        // argsEvent is set; the copy records the current camera and mic state and the server's
        // call UUID.
        VideoCallAnswer.ACCEPT -> viewModelScope.launch {
            val callArgs = args.copy(
                isLocalCameraEnabled = localVideoStatus.mode == VideoCallCameraMode.Mode.On,
                isLocalAudioEnabled = localAudioStatus.mode == VideoCallAudioMode.Mode.Unmuted,
                callUUID = response.callUUID
            )
            messageRepository.stop()
            argsEvent.value = callArgs
        }
        else -> connectedEvent.trigger()
    }
}
