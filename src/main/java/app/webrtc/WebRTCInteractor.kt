/*
 * Holds the peer connection and the IO dispatcher that every WebRTCInteractor extension in this
 * package uses through withContext.
 */
package app.webrtc

import androidx.lifecycle.LiveData
import app.webrtc2.WebRtcPeerConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.webrtc.PeerConnection

class WebRTCInteractor(val dataSource: WebRtcPeerConnection) {

    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Read once at construction, so later reads of this property return the same LiveData
     * instance.
     */
    val iceConnectionState: LiveData<PeerConnection.IceConnectionState> = dataSource.getIceConnectionState()

}
