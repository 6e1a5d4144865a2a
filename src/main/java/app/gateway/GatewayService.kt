package app.gateway

import app.chat.ChatViewModel
import app.storage.prefs.NotificationEventType
import o50.c_2

interface GatewayService {

    /**
     * Binds the gateway to the given chat view model.
     */
    fun observe(chatViewModel: ChatViewModel): c_2

    /**
     * params may be null when the event carries no arguments.
     */
    suspend fun sendRequest(type: NotificationEventType, params: Map<String, String>?)

    fun clear()
}
