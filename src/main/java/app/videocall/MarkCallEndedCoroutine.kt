package app.videocall

import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType

class MarkCallEndedCoroutine(
    private val viewModel: VideoCallViewModel
) {
    suspend operator fun invoke() {
        viewModel.log("video call ended: sharedPrefs ONGOING set to FALSE in VideoCallViewModel::markCallEnded()")
        // Must write the same ongoing_video_call key that MarkCallStartedCoroutine sets to true.
        viewModel.prefsInteractor.save(
            SharedValue.BooleanValue(
                SharedValueType.TYPE_BOOLEAN,
                "ongoing_video_call",
                false
            )
        )
    }
}
