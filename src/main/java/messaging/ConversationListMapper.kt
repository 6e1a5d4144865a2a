/*
 * Maps every ConversationEntity in the list to a domain Conversation in the same order; an empty
 * list stays empty.
 */
package messaging

import com.telvero.android.data.messaging.model.ConversationEntity
import com.telvero.android.domain.messaging.model.Conversation

object ConversationListMapper : (List<ConversationEntity>) -> List<Conversation> {
    override fun invoke(conversations: List<ConversationEntity>): List<Conversation> =
        conversations.map { it.toModel() }
}
