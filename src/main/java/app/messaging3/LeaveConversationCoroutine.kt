package app.messaging3

import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun leaveConversationCoroutine(
    leaveConversation: LeaveConversation,
    conversationId: Int,
): Resource<Unit> {
    // The request runs off the main thread, as the sync below does (its token is read from Room).
    val resource = withContext(Dispatchers.IO) { leaveConversation.repository.getConversation(conversationId) }
    // If leaving fails, that result is returned and contacts are not synced.
    if (resource !is Resource.Success) {
        return resource
    }

    // The sync result is ignored, so success depends only on the delete.
    withContext(Dispatchers.IO) {
        leaveConversation.repository.syncContacts()
    }

    return Resource.Success(Unit)
}
