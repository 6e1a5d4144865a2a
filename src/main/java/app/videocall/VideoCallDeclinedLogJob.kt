/*
 * Logs a declined-call analytics event whose type value depends on the call type the view model
 * reports for callerArgs. UNLIMITED logs VIDEO_CALL_TYPE_REGULAR, LIMITED logs
 * VIDEO_CALL_TYPE_BLIP, and any other type logs nothing. Logging runs in the call repository's
 * coroutine context, and the caller suspends until it completes.
 */
package app.videocall

import analytics2.LogVideoCallDeclinedCoroutine
import app.analytics2.AnalyticsValue
import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.VideoCallArgs
import kotlinx.coroutines.withContext

class VideoCallDeclinedLogJob(
    private val viewModel: VideoCallMessageViewModel,
    private val callerArgs: VideoCallArgs
) {

    suspend fun execute() = when (viewModel.getCallType(callerArgs)) {
        VideoCallMessage.Type.UNLIMITED -> logUnlimitedVideoCallDeclined()
        VideoCallMessage.Type.LIMITED -> logLimitedVideoCallDeclined()
        else -> Unit
    }

    private suspend fun logUnlimitedVideoCallDeclined() {
        withContext(
            viewModel.callRepository.coroutineContext) {
            // The two log methods differ only in the AnalyticsValue passed.
            LogVideoCallDeclinedCoroutine(viewModel.callRepository, AnalyticsValue.VIDEO_CALL_TYPE_REGULAR)()
        }
    }

    private suspend fun logLimitedVideoCallDeclined() {
        withContext(
            viewModel.callRepository.coroutineContext) {
            LogVideoCallDeclinedCoroutine(viewModel.callRepository, AnalyticsValue.VIDEO_CALL_TYPE_BLIP)()
        }
    }
}
