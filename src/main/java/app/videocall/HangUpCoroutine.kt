package app.videocall

import androidx.emoji2.text.i_2
import app.webrtc.HangupContinuation

class HangUpCoroutine(
    private val viewModel: VideoCallViewModel
) {
    suspend operator fun invoke() {
        with(viewModel.peerConnectionHolder) {
            // The hangup continuation runs on the peer connection holder's own dispatcher.
            i_2.L(dispatcher, HangupContinuation(this, null))
        }
    }
}
