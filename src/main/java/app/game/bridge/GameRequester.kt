package app.game.bridge

import app.messaging.MessagingService
import kotlinx.coroutines.flow.Flow

// kind is accepted for both variants alike; it does not change the setup
class GameRequester(val client: MessagingService, kind: Int) {
    /**
     * Returns whatever sendMessage gives back, unchanged; nothing here wraps it or catches
     * failures.
     */
    fun request(key: String, payload: String): Flow<*>
            = client.sendMessage(key, payload)
}
