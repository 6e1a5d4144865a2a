/*
 * Fetches the ICE server list from the data source and passes it to setIceServers on the same data
 * source, off the caller's thread.
 */
package app.webrtc

import kotlinx.coroutines.withContext

suspend fun WebRTCInteractor.initializeWebRTC() {
    withContext(dispatcher) {
        val iceServers = dataSource.getIceServers()
        dataSource.setIceServers(iceServers)
    }
}
