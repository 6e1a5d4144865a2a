/*
 * Keeps the latest conversation list in a shared flow that caches one value. A fetch runs the
 * request from ConversationsFetchAction, maps it with ConversationListMapper and emits it. Mute
 * and single-conversation updates rewrite the cached list when it holds a Success and otherwise do
 * a full fetch. Readers peek at the cache or collect the flow.
 */
package app.messaging2

import api.TelveroApi
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.Conversation
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import messaging3.ConversationRepository

class ConversationsSubscriber(val repository: TelveroApi) : ConversationRepository {

    /**
     * With replay 1 and DROP_OLDEST, emit never suspends, and each emission replaces the cached
     * value that new collectors receive first.
     */
    val conversationsFlow = MutableSharedFlow<Resource<List<Conversation>>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    suspend fun fetchConversations() {
        val result = AppUtils.executeRequest(ConversationsFetchAction(this))
            .map(ConversationListMapper)
        conversationsFlow.emit(result)
    }

    override suspend fun fetchConversation(id: Int) {
        val previousValue = this.currentResource()
        if (previousValue is Resource.Success) {
            val updated = previousValue.value.map { conversation ->
                if (conversation.id == id) conversation.copy(muted = false) else conversation
            }
            conversationsFlow.emit(Resource.Success(updated))
        } else {
            this.fetchConversations()
        }
    }

    override suspend fun observeConversations(): Flow<Resource<List<Conversation>>> {
        val result = currentResource()
        // Fetches only while nothing has been emitted yet; any cached value, even one that is not
        // a Success, is returned without refetching.
        if (null == result) {
            this.fetchConversations()
        }
        return this.conversationsFlow
    }

    override suspend fun setMuted(id: Int, muted: Boolean) {
        val result = this.currentResource()
        if (result is Resource.Success) {
            val updated = result.value.map { conversation ->
                if (conversation.id == id) conversation.copy(muted = muted) else conversation
            }.sortedWith(ConversationIdComparator(id))
            conversationsFlow.emit(Resource.Success(updated))
        } else {
            this.fetchConversations()
        }
    }

    override suspend fun refreshConversations() {
        this.fetchConversations()
    }

    override fun peek(): Resource<List<Conversation>>? {
        return this.currentResource()
    }

    fun currentResource(): Resource<List<Conversation>>? {
        // Null until the first emission.
        return this.conversationsFlow.replayCache.firstOrNull()
    }

}
