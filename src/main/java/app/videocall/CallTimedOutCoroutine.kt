/*
 * Handles a call timeout by call type, launching either the unlimited-call timeout routine or the
 * limited-call timeout handler in the view model's scope.
 */
package app.videocall

import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.VideoCallArgs

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class CallTimedOutCoroutine(
    private val viewModel: VideoCallMessageViewModel,
    private val args: VideoCallArgs
) {
    suspend operator fun invoke() {
        // The work is launched rather than awaited, so invoke returns before the timeout handling
        // completes.
        when (viewModel.getCallType(args)) {
            VideoCallMessage.Type.UNLIMITED -> viewModel.viewModelScope.launch { viewModel.videoCallTimedOutCoroutine(args) }
            VideoCallMessage.Type.LIMITED -> viewModel.viewModelScope.launch { viewModel.blipCallTimedOut(args) }
            else -> Unit
        }
    }
}
