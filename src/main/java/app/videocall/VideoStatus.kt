package app.videocall

/**
 * Connection states a participant reports in a signaling metadata message.
 */
object VideoStatus {
    const val CONNECTED = "connected"
    const val DISCONNECTED = "disconnected"
}
