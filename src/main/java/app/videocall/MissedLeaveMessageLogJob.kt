/*
 * Logs a leave-message analytics event for the given call type. The logger runs inside the call
 * repository's coroutine context, and the caller suspends until log returns.
 */
package app.videocall

import analytics2.VideoCallLeaveMessageLogger
import app.analytics2.AnalyticsValue
import kotlinx.coroutines.withContext

class MissedLeaveMessageLogJob(
    private val viewModel: VideoCallMessageViewModel,
    private val callType: AnalyticsValue
) {

    suspend fun execute() {
        withContext(
            viewModel.callRepository.coroutineContext) {
            VideoCallLeaveMessageLogger(viewModel.callRepository, callType).log()
        }
    }

}
