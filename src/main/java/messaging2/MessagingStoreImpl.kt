/*
 * Fans each sendRequest event out to every flow currently returned by observe. Callbacks are
 * stored by the ViewModel's toString(). Each callback pushes into its collector's channel, and
 * awaitClose removes it when collection ends.
 */
package messaging2

import androidx.lifecycle.ViewModel
import app.storage.prefs.NotificationEventType
import app.gateway.GatewayService
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

class MessagingStoreImpl : GatewayService {

    private val callbacks = hashMapOf<String, suspend (Pair<NotificationEventType, Map<String, String>>) -> Unit>()

    override suspend fun sendRequest(type: NotificationEventType, data: Map<String, String>?) {
        // A null data map is delivered as an empty map.
        callbacks.forEach { (_, callback) ->
            callback(Pair(type, data.orEmpty()))
        }
    }

    override fun clear() {

    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun observe(chatViewModel: ViewModel) = callbackFlow {
        // Only one callback is registered per key.
        if (callbacks.containsKey(chatViewModel.toString())) {
            // A second observer with the same key gets a flow that completes at once and never
            // receives events.
            close()
            return@callbackFlow
        }
        val callback: suspend (Pair<NotificationEventType, Map<String, String>>) -> Unit = {
            if (!isClosedForSend) {
                trySend(it)
            }
        }
        callbacks[chatViewModel.toString()] = callback
        awaitClose {
            callbacks.remove(chatViewModel.toString())
        }
    }
}
