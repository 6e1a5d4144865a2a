package chat

import app.messaging.repository.MessagesRepository
import com.telvero.android.domain.Resource

/**
 * Keeps the conversation that is open, and loads it when one is opened.
 */
class ChatSessionManager(private val repository: MessagesRepository) {

    var conversationId: Int? = null
        private set

    fun open(conversationId: Int): Resource<Unit> {
        this.conversationId = conversationId
        return repository.getConversation(conversationId)
    }

    fun close() {
        conversationId = null
    }
}
