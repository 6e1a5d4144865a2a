/*
 * Records that no video call is in progress by writing false to the ongoing_video_call boolean
 * preference after a debug log line. MarkCallStartedCoroutine sets the same key to true.
 */
package app.videocall

import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType

class MarkCallEndedCoroutine(
    private val viewModel: VideoCallViewModel
) {
    suspend operator fun invoke() {
        DebugLogsJob(viewModel, "video call ended: sharedPrefs ONGOING set to FALSE in VideoCallViewModel::markCallEnded()").execute()
        viewModel.appSettings.saveValueToPrefs(
            SharedValue.SharedBooleanValue(
                SharedValueType.TYPE_BOOLEAN,
                "ongoing_video_call",
                false
            )
        )
    }
}
