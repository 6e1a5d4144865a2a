/*
 * Removes a contact in one repository call and hands the resulting Resource back to the caller
 * unchanged.
 */
package friend

import app.messaging.repository.MessagesRepository
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.Conversation

/**
 * Removes the contact of a conversation.
 */
class RemoveFriendUseCase(private val repository: MessagesRepository) {
    /**
     * The contact is chosen through its conversation id, not a contact id.
     */
    operator fun invoke(conversationId: Int): Resource<Conversation> = repository.removeContact(conversationId)
}
