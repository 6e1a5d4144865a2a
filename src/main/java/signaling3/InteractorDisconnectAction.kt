/*
 * Cancels the coroutines running on the interactor's message context and, unless notifyOnly is
 * set, refreshes the connector's session on the connector's dispatcher.
 */
package signaling3

import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.withContext

class InteractorDisconnectAction(
    private val interactor: SignalingServerInteractor,
    private val notifyOnly: Boolean
) {

    suspend fun run() {
        // Stops the work running on the message context
        interactor.onMessageContext.cancelChildren()
        // Clearing the flag lets the next connect call start a new message collector.
        interactor.connectStarted = false
        if (notifyOnly) { return }

        val connector = interactor.connector
        withContext(connector.dispatcher) { connector.client.refreshSession() }
    }
}
