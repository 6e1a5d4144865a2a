/*
 * Returns the data source's event stream, fetched on the subscription's IO dispatcher.
 */
package app.webrtc

import kotlinx.coroutines.withContext

suspend fun WebRTCMessageSubscription.subscribe() = withContext(dispatcher) {
    dataSource.getEvents()
}
