package app.videocall

import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.VideoCallArgs

import androidx.emoji2.text.i_2
import helpers.ScopeUtils

class VideoCallCanceledCoroutine(
    private val viewModel: VideoCallMessageViewModel,
    private val args: VideoCallArgs
) {
    suspend operator fun invoke() {
        // Only UNLIMITED and LIMITED calls launch a follow-up continuation; any other call type is
        // ignored and nothing is launched.
        when (viewModel.getCallType(args)) {
            VideoCallMessage.Type.UNLIMITED -> i_2.E(ScopeUtils.scopeOf(viewModel), null, 0, VideoCallCanceledContinuation(viewModel, args, null), 3)
            VideoCallMessage.Type.LIMITED -> i_2.E(ScopeUtils.scopeOf(viewModel), null, 0, BlipCallCanceledContinuation(viewModel, args, null), 3)
            else -> Unit
        }
    }
}
