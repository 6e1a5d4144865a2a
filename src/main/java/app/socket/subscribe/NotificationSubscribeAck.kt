/*
 * Ack handler that ignores the success flag of a notification subscribe request.
 */
package app.socket.subscribe

object NotificationSubscribeAck : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) = Unit
}
