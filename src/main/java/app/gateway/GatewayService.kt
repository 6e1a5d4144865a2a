/*
 * Declares a gateway that streams notification events with string parameters to a view model,
 * sends typed requests and can be cleared.
 */
package app.gateway

import androidx.lifecycle.ViewModel
import app.storage.prefs.NotificationEventType
import kotlinx.coroutines.flow.Flow

interface GatewayService {

    fun observe(chatViewModel: ViewModel): Flow<Pair<NotificationEventType, Map<String, String>>>

    suspend fun sendRequest(type: NotificationEventType, params: Map<String, String>?)

    fun clear()
}
