package app.gateway

import app.chat.ChatViewModel
import app.storage.prefs.NotificationEventType
import kotlinx.coroutines.flow.Flow

interface GatewayService {

    /**
     * Binds the gateway to the given chat view model.
     */
    fun observe(chatViewModel: ChatViewModel): Flow<Pair<NotificationEventType, Map<String, String>>>

    /**
     * params may be null when the event carries no arguments.
     */
    suspend fun sendRequest(type: NotificationEventType, params: Map<String, String>?)

    fun clear()
}
