/*
 * Message handler that ignores every connectivity message string passed to it.
 */
package app.socket.subscribe

object ConnectivityNoOpMessageHandler : (String) -> Unit {
    override fun invoke(message: String) = Unit
}
