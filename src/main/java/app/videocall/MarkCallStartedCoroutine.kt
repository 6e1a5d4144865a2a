/*
 * Records that a video call is in progress by writing true to the ongoing_video_call boolean
 * preference after a debug log line. MarkCallEndedCoroutine clears the same key.
 */
package app.videocall

import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType

class MarkCallStartedCoroutine(
    private val viewModel: VideoCallViewModel
) {
    suspend operator fun invoke() {
        DebugLogsJob(viewModel, "video call started: sharedPrefs ONGOING set to TRUE in VideoCallViewModel::markCallEnded()").execute()
        viewModel.appSettings.saveValueToPrefs(
            SharedValue.SharedBooleanValue(
                SharedValueType.TYPE_BOOLEAN,
                "ongoing_video_call",
                true
            )
        )
    }
}
