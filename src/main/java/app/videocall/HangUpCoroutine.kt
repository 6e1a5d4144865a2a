/*
 * Ends the call by running hangup on the view model's peer connection holder.
 */
package app.videocall

import app.webrtc.hangup

class HangUpCoroutine(
    private val viewModel: VideoCallViewModel
) {
    suspend operator fun invoke() {
        with(viewModel.peerConnectionHolder) {
            hangup()
        }
    }
}
