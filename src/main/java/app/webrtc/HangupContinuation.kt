/*
 * Runs the data source's connect call on the interactor's IO dispatcher and suspends until it
 * returns.
 */
package app.webrtc

import kotlinx.coroutines.withContext

suspend fun WebRTCInteractor.hangup() {
    withContext(dispatcher) {
        dataSource.connect()
    }
}
