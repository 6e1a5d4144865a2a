/*
 * Contract for conversation data: a synchronous peek that may return null, a flow to observe, and
 * suspend calls to fetch one conversation, refresh all, or set muting.
 */
package messaging3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.Conversation
import kotlinx.coroutines.flow.Flow

interface ConversationRepository {

    fun peek(): Resource<List<Conversation>>?
    suspend fun fetchConversation(conversationId: Int)
    suspend fun observeConversations(): Flow<Resource<List<Conversation>>>
    suspend fun setMuted(conversationId: Int, muted: Boolean)
    suspend fun refreshConversations()
}
