/*
 * Ack handler that ignores the success flag of a typing subscribe request.
 */
package app.socket.subscribe

object TypingSubscribeAck : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) = Unit
}
