package app.videocall

import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.VideoCallArgs

import androidx.emoji2.text.i_2
import helpers.ScopeUtils

class CallTimedOutCoroutine(
    private val viewModel: VideoCallMessageViewModel,
    private val args: VideoCallArgs
) {
    suspend operator fun invoke() {
        // Timeouts are split by call type: UNLIMITED to video, LIMITED to Blip; anything else does
        // nothing.
        when (viewModel.getCallType(args)) {
            VideoCallMessage.Type.UNLIMITED -> i_2.E(ScopeUtils.scopeOf(viewModel), null, 0, VideoCallTimedOutCoroutine(viewModel, args, null), 3)
            VideoCallMessage.Type.LIMITED -> i_2.E(ScopeUtils.scopeOf(viewModel), null, 0, BlipCallTimedOutCoroutine(viewModel, args, null), 3)
            else -> Unit
        }
    }
}
