/*
 * Maps conversation entities to domain conversations one by one, keeping their order; being a
 * function object, it can be passed straight to map.
 */
package app.messaging2

import com.telvero.android.data.messaging.model.ConversationEntity
import com.telvero.android.domain.messaging.model.Conversation

object ConversationListMapper : (List<ConversationEntity>) -> List<Conversation> {

    override fun invoke(data: List<ConversationEntity>): List<Conversation> {
        return data.map { it.toModel() }
    }

}
