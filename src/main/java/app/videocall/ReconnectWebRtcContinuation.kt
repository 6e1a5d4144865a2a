package app.videocall

import app.webrtc.PeerConnectionHolder

/**
 * Reconnects through the shared peer connection holder, passing true.
 */
suspend fun VideoCallViewModel.reconnectWebRtc() {
    val ref: PeerConnectionHolder = peerConnectionHolder
    ref.connect(true)
}
