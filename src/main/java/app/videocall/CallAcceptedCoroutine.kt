/*
 * Chooses the accepted-call flow by call type: UNLIMITED runs VideoCallAcceptedContinuation and
 * LIMITED runs blipCallAcceptedCoroutine, each in a new view model coroutine; any other type does
 * nothing.
 */
package app.videocall

import androidx.lifecycle.viewModelScope
import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.VideoCallArgs
import kotlinx.coroutines.launch

fun VideoCallMessageViewModel.callAccepted(args: VideoCallArgs) {
    when (getCallType(args)) {
        VideoCallMessage.Type.UNLIMITED -> viewModelScope.launch { VideoCallAcceptedContinuation(this@callAccepted, args).run() }
        VideoCallMessage.Type.LIMITED -> viewModelScope.launch { blipCallAcceptedCoroutine(args) }
        else -> {}
    }
}
