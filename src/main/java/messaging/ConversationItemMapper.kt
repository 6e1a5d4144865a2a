/*
 * Maps one ConversationEntity to a domain Conversation through toModel, exactly as
 * ConversationEntityMapper does.
 */
package messaging

import com.telvero.android.data.messaging.model.ConversationEntity
import com.telvero.android.domain.messaging.model.Conversation

object ConversationItemMapper : (ConversationEntity) -> Conversation {
    override fun invoke(conversation: ConversationEntity): Conversation =
        conversation.toModel()
}
