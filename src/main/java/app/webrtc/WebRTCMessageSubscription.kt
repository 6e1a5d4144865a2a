/*
 * Pairs a peer connection with the IO context that subscribe uses to fetch its event stream.
 */
package app.webrtc

import app.webrtc2.WebRtcPeerConnection
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

class WebRTCMessageSubscription(val dataSource: WebRtcPeerConnection) {

    /**
     * Typed as CoroutineContext rather than a dispatcher, which withContext accepts directly.
     */
    val dispatcher: CoroutineContext = Dispatchers.IO

}
