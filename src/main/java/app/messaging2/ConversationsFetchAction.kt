package app.messaging2

import com.telvero.android.data.messaging.model.ConversationEntity

class ConversationsFetchAction(val subscriber: ConversationsSubscriber) : () -> List<ConversationEntity> {

    override fun invoke(): List<ConversationEntity> {
        // Runs through the subscriber's MessagingApi, passing null to getConversations.
        return subscriber.repository.getConversations(null)
    }

}
