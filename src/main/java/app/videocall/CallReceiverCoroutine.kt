/*
 * Calls call(false) on the peer connection holder, switched onto the holder's own dispatcher, and
 * suspends until it returns.
 */
package app.videocall

import app.webrtc.call
import kotlinx.coroutines.withContext

suspend fun VideoCallViewModel.callReceiver() {
    withContext(peerConnectionHolder.dispatcher) {
        peerConnectionHolder.call(false)
    }
}
