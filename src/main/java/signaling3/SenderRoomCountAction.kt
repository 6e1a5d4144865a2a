/*
 * Passes the room-count builder's description to the client's saveSessionToken on the caller's
 * dispatcher, with no context switch.
 */
package signaling3

class SenderRoomCountAction constructor(
    private val sender: SignalingServerSender,
    private val sessionId: Int,
    private val roomId: Int,
    private val userId: Int,
    private val mediaIndex: Int,
) {
    suspend fun run() {
        sender.roomCountBuilder.describe()
            .let { event -> sender.client.saveSessionToken(event) }
    }
}
