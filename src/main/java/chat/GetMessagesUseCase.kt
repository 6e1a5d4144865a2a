package chat

import app.messaging.repository.MessagesRepository
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.Messages

/**
 * Pages the messages of the conversation that [ChatSessionManager] holds open; calling it with
 * none open is a caller's error.
 */
class GetMessagesUseCase(
    private val repository: MessagesRepository,
    private val sessionManager: ChatSessionManager
) {
    operator fun invoke(limit: Int?, lastSeenId: Int?): Resource<Messages> {
        val conversationId = checkNotNull(sessionManager.conversationId) { "No conversation is open" }
        return repository.getMessages(conversationId, limit, lastSeenId)
    }
}
