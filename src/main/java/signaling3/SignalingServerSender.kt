/*
 * Bundles the session store with the formatters that turn signaling data into events. The action
 * classes read the public builders and client directly, while the metadata formatter stays private
 * behind sendMetadataOfType. Both paths end in saveSessionToken on the same client.
 */
package signaling3

import app.format.DescriptionProvider
import app.format.MessageFormatter
import app.format.RangeFormatter
import app.format.TitleFormatter
import app.format.ValueFormatter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sessionstore.SessionStore

class SignalingServerSender constructor(
    val client: SessionStore,
    val offerBuilder: RangeFormatter,
    val sdpBuilder: MessageFormatter,
    private val metadataBuilder: TitleFormatter,
    val eventBuilder: ValueFormatter,
    val roomCountBuilder: DescriptionProvider
) {
    /**
     * Only sendMetadataOfType switches to this dispatcher; the action classes call the client on
     * whatever dispatcher runs them.
     */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Builds a metadata message of the given [type] and sends it through the client on [dispatcher].
     */
    suspend fun sendMetadataOfType(type: String, roomId: Int, userId: Int, mediaIndex: Int, sessionId: Int, mid: String) {
        // The formatter takes type after mediaIndex, which differs from this method's parameter
        // order.
        withContext(dispatcher) { metadataBuilder.formatTitle(roomId, userId, mediaIndex, type, sessionId, mid)
            .let { event -> client.saveSessionToken(event) }
        }
    }
}
