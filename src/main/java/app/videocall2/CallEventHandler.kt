/*
 * Base for call callbacks, whose subclasses handle string events and integer state changes.
 */
package app.videocall2

abstract class CallEventHandler {
    var connected = false

    abstract fun onEvent(event: String, data: String)
    abstract fun onStateChanged(state: Int)
}
