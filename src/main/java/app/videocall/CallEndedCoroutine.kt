package app.videocall

import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.VideoCallArgs

import androidx.emoji2.text.i_2
import helpers.ScopeUtils

class CallEndedCoroutine(
    private val viewModel: VideoCallMessageViewModel,
    private val args: VideoCallArgs
) {
    suspend operator fun invoke() {
        // Only UNLIMITED (video) and LIMITED (Blip) calls have an ended handler; other types are
        // silently skipped.
        when (viewModel.getCallType(args)) {
            VideoCallMessage.Type.UNLIMITED -> i_2.E(ScopeUtils.scopeOf(viewModel), null, 0, VideoCallEndedCoroutine(viewModel, args, null), 3)
            VideoCallMessage.Type.LIMITED -> i_2.E(ScopeUtils.scopeOf(viewModel), null, 0, BlipCallEndedCoroutine(viewModel, args, null), 3)
            else -> Unit
        }
    }
}
