/*
 * Boolean callback that ignores its argument, for sends whose outcome is unused.
 */
package app.socket.subscribe

object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(sent: Boolean) = Unit
}
