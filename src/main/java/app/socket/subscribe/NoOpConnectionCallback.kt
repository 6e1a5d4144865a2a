/*
 * Boolean callback that ignores its argument, for results whose outcome is unused.
 */
package app.socket.subscribe

object NoOpConnectionCallback : (Boolean) -> Unit {
    override fun invoke(connected: Boolean) = Unit
}
