/*
 * Boolean callback that ignores its argument, for results whose outcome is unused.
 */
package app.socket.subscribe

object NoOpResultCallback : (Boolean) -> Unit {
    override fun invoke(sent: Boolean) = Unit
}
