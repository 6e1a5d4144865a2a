/*
 * Routes a call-ended event by call type. Unlimited calls go to the view model's ended routine and
 * limited calls to the limited-call ended handler, each launched in the view model's scope.
 */
package app.videocall

import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.VideoCallArgs

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class CallEndedCoroutine(
    private val viewModel: VideoCallMessageViewModel,
    private val args: VideoCallArgs
) {
    suspend operator fun invoke() {
        when (viewModel.getCallType(args)) {
            VideoCallMessage.Type.UNLIMITED -> viewModel.viewModelScope.launch { viewModel.videoCallEndedCoroutine(args) }
            VideoCallMessage.Type.LIMITED -> viewModel.viewModelScope.launch { viewModel.blipCallEnded(args) }
            else -> Unit
        }
    }
}
