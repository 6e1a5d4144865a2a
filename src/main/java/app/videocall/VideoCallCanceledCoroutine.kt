/*
 * Handles a canceled call by call type. Unlimited calls run the shared unlimited-call ending with
 * CANCELED status, and limited calls run BlipCallCanceledContinuation, each launched in the view
 * model's scope.
 */
package app.videocall

import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.VideoCallArgs

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class VideoCallCanceledCoroutine(
    private val viewModel: VideoCallMessageViewModel,
    private val args: VideoCallArgs
) {
    suspend operator fun invoke() {
        // Call types other than these two start nothing, and invoke does not wait for the launched
        // work.
        when (viewModel.getCallType(args)) {
            VideoCallMessage.Type.UNLIMITED -> viewModel.viewModelScope.launch { UnlimitedCallEndedContinuation(viewModel, args, VideoCallMessage.Status.CANCELED).run() }
            VideoCallMessage.Type.LIMITED -> viewModel.viewModelScope.launch { BlipCallCanceledContinuation(viewModel, args).run() }
            else -> Unit
        }
    }
}
