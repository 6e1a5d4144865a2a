/*
 * Prepares a chat screen for one conversation. It sets up the interactor's chat item builder and
 * conversation id, then fetches the conversation through removeContact. A success becomes a
 * ChatSetUpResult, and any other result is passed through mapError.
 */
package app.messaging3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.ChatSetUpResult

suspend fun chatSetUpCoroutine(interactor: ChatInteractor, conversationId: Int): Resource<ChatSetUpResult> {
    // These are set before the fetch, so they stay set even when the fetch fails.
    interactor.chatItemBuilder.apply {
        cacheKey = conversationId
        currentUserId = interactor.accountId
        showSenderNames = interactor.isAdult
    }
    interactor.conversationId = conversationId
    return when (val conversationResult = interactor.getChatInteractor.removeContact(conversationId)) {
        is Resource.Success -> {
            val conversation = conversationResult.value
            val currentUserId = interactor.accountId
            val displayName = conversation.getPreferGroupName(currentUserId)
            val isOneOnOne = conversation.isOneOnOne
            // True when the user's own flag is set or when every other member has left or been
            // deleted; an empty users list also counts as left.
            val hasLeft =
                conversation.haveLeft || conversation.users.all { it.id == currentUserId || it.hasLeftOrDeleted() }
            // isComposerDisabled reflects only the current user's own flag.
            return Resource.Success(
                data = ChatSetUpResult(
                    title = displayName,
                    isOneOnOne = isOneOnOne,
                    hasLeft = hasLeft,
                    isComposerDisabled = conversation.haveLeft,
                    users = conversation.users,
                    wallpaper = conversation.wallpaper,
                )
            )
        }

        else -> conversationResult.mapError()
    }
}
