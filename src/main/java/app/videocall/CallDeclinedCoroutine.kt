/*
 * Responds to a declined call by checking the call type and launching the matching handler in the
 * view model's scope.
 */
package app.videocall

import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.VideoCallArgs

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class CallDeclinedCoroutine(
    private val viewModel: VideoCallMessageViewModel,
    private val args: VideoCallArgs
) {
    suspend operator fun invoke() {
        // invoke returns as soon as the work is launched, not when it finishes, and call types
        // other than these two are ignored.
        when (viewModel.getCallType(args)) {
            VideoCallMessage.Type.UNLIMITED -> viewModel.viewModelScope.launch { UnlimitedCallEndedContinuation(viewModel, args, VideoCallMessage.Status.DECLINED).run() }
            VideoCallMessage.Type.LIMITED -> viewModel.viewModelScope.launch { viewModel.blipCallDeclined(args) }
            else -> Unit
        }
    }
}
