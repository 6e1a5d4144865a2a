/*
 * Builds a stop-call event from the call, session and user ids, the mode and the reason with the
 * sender's event builder, then passes that event to the sender's client through saveSessionToken,
 * as one suspendable function object.
 */
package signaling3

import kotlinx.coroutines.CoroutineScope

class StopCallCoroutine(
    private val sender: SignalingServerSender,
    private val callId: Int,
    private val sessionId: Int,
    private val userId: Int,
    private val mode: Int,
    private val reason: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val event = sender.eventBuilder.formatValue(callId, sessionId, userId, mode, reason)
        sender.client.saveSessionToken(event)
    }
}
