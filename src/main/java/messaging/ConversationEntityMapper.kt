/*
 * Maps one ConversationEntity to a domain Conversation through toModel, so it can be passed where
 * a function is expected.
 */
package messaging

import com.telvero.android.data.messaging.model.ConversationEntity
import com.telvero.android.domain.messaging.model.Conversation

object ConversationEntityMapper : (ConversationEntity) -> Conversation {
    override fun invoke(conversation: ConversationEntity): Conversation =
        conversation.toModel()
}
