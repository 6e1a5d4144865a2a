/*
 * Logs a call's duration to analytics according to the call type the view model reports. UNLIMITED
 * goes through VideoCallEndedLogger on the call repository's context, LIMITED goes through
 * LogBlipEndedEventContinuation on the analytics object's context, and other types log nothing.
 * The same videoCallDuration is passed either way, and the caller suspends until logging
 * completes.
 */
package app.videocall

import analytics2.LogBlipEndedEventContinuation
import analytics2.VideoCallEndedLogger
import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.VideoCallArgs
import kotlinx.coroutines.withContext

class VideoCallEndedLogJob(
    private val viewModel: VideoCallMessageViewModel,
    private val callerArgs: VideoCallArgs,
    private val videoCallDuration: Long
) {

    suspend fun execute() = when (viewModel.getCallType(callerArgs)) {
        VideoCallMessage.Type.UNLIMITED -> logUnlimitedVideoCallDuration()
        VideoCallMessage.Type.LIMITED -> logLimitedVideoCallDuration()
        else -> Unit
    }

    private suspend fun logUnlimitedVideoCallDuration() {
        withContext(
            viewModel.callRepository.coroutineContext) {
            VideoCallEndedLogger(
                viewModel.callRepository,
                videoCallDuration
            ).log()
        }
    }

    private suspend fun logLimitedVideoCallDuration() {
        // Unlike the unlimited path, this switches to the context of viewModel.analytics rather
        // than that of the call repository.
        withContext(
            viewModel.analytics.coroutineContext) {
            LogBlipEndedEventContinuation(
                viewModel.analytics,
                videoCallDuration
            )()
        }
    }
}
