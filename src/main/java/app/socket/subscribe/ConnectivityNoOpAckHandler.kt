/*
 * Ack handler that ignores the success flag of a connectivity request.
 */
package app.socket.subscribe

object ConnectivityNoOpAckHandler : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) = Unit
}
