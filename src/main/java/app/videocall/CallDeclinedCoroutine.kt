package app.videocall

import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.VideoCallArgs

import androidx.emoji2.text.i_2
import helpers.ScopeUtils

class CallDeclinedCoroutine(
    private val viewModel: VideoCallMessageViewModel,
    private val args: VideoCallArgs
) {
    suspend operator fun invoke() {
        // UNLIMITED calls run the video variant and LIMITED calls the Blip variant; other call
        // types launch nothing.
        when (viewModel.getCallType(args)) {
            VideoCallMessage.Type.UNLIMITED -> i_2.E(ScopeUtils.scopeOf(viewModel), null, 0, VideoCallDeclinedContinuation(viewModel, args, null), 3)
            VideoCallMessage.Type.LIMITED -> i_2.E(ScopeUtils.scopeOf(viewModel), null, 0, BlipCallDeclinedCoroutine(viewModel, args, null), 3)
            else -> Unit
        }
    }
}
