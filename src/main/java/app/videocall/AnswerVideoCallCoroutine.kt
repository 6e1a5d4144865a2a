package app.videocall

import androidx.lifecycle.viewModelScope
import com.telvero.android.domain.websocket.model.SignalingServerMessage
import com.telvero.android.domain.websocket.model.VideoCallAnswer
import com.telvero.android.navigation.VideoCallArgs
import app.ui.trigger
import kotlinx.coroutines.launch

suspend fun VideoCallViewModel.answerVideoCall(response: SignalingServerMessage.CallResponse, args: VideoCallArgs) {
    messageRepository.stop()
    when (response.status) {
        // ACCEPT publishes the args with the current media state; any other status triggers
        // connectedEvent instead.
        VideoCallAnswer.ACCEPT -> viewModelScope.launch {
            // Camera and mic count as on only when their local status value is exactly 1.
            val callArgs = args.copy(
                cameraEnabled = localVideoStatus.value == 1,
                micEnabled = localAudioStatus.value == 1,
                callUuid = response.callUUID
            )
            messageRepository.stop()
            argsEvent.value = callArgs
        }
        else -> connectedEvent.trigger()
    }
}
