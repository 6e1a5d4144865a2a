/*
 * The four connection states the network receivers publish to observers.
 */
package app.network

sealed class ConnectionState {
    object Disconnected : ConnectionState()
    object Wifi : ConnectionState()
    object Cellular : ConnectionState()
    object OtherTransport : ConnectionState()
}
