/*
 * Message handler that ignores every typing message string passed to it.
 */
package app.socket.subscribe

object TypingNoOpMessageHandler : (String) -> Unit {
    override fun invoke(message: String) = Unit
}
