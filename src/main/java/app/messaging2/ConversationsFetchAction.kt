package app.messaging2

import com.telvero.android.data.messaging.model.ConversationEntity
import retrofit2.Call

class ConversationsFetchAction(val subscriber: ConversationsSubscriber) : () -> Call<List<ConversationEntity>> {

    override fun invoke(): Call<List<ConversationEntity>> {
        // Builds the call through the subscriber's TelveroApi, passing null to getConversations.
        return subscriber.repository.getConversations(null)
    }

}
