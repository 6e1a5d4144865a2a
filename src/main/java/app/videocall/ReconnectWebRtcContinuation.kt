/*
 * Restarts the WebRTC call by invoking call(true) on the view model's peer connection holder.
 */
package app.videocall

import app.webrtc.WebRTCInteractor
import app.webrtc.call

suspend fun VideoCallViewModel.reconnectWebRtc() {
    val ref: WebRTCInteractor = peerConnectionHolder
    ref.call(true)
}
