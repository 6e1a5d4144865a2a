/*
 * Calls getUserProfile for the conversation and calls loadUserProfile only if that succeeds. A
 * non-success result is returned unchanged.
 */
package app.messaging3

import com.telvero.android.domain.Resource

suspend fun readConversationCoroutine(
    chatRepositoryHolder: ChatRepositoryHolder2,
    conversationId: Int,
): Resource<Unit> = when (val profileResponse =
    chatRepositoryHolder.repository.getUserProfile(conversationId)) {
    is Resource.Success -> {
        // Its return value is not checked, so success is reported either way.
        chatRepositoryHolder.repository.loadUserProfile(conversationId)
        Resource.Success(Unit)
    }

    else -> profileResponse
}
