package app.messaging3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.ChatSetUpResult

suspend fun chatSetUpCoroutine(interactor: ChatInteractor, conversationId: Int): Resource<Any> {
    // The builder and conversationId are set before fetching, so they stay set even if getChat
    // fails.
    interactor.chatItemBuilder.apply {
        cacheKey = conversationId
        currentUserId = interactor.currentUserId
        showSenderNames = interactor.showSenderNames
    }
    interactor.conversationId = conversationId
    return when (val conversationResult = interactor.getChatInteractor.getChat(conversationId)) {
        is Resource.Success -> {
            val conversation = conversationResult.value
            val currentUserId = interactor.currentUserId
            val displayName = conversation.getPreferGroupName(currentUserId)
            val isOneOnOne = conversation.isOneOnOne()
            // This is true if the current user left, or if every other participant left or was
            // deleted. It is also true when the current user is the only one in users, or when
            // users is empty.
            val hasLeft =
                conversation.haveLeft || conversation.users.all { it.id == currentUserId || it.hasLeftOrDeleted() }
            // amILeft reflects only the current user's own flag.
            return Resource.Success(
                value = ChatSetUpResult(
                    conversationName = displayName,
                    isSingleUserConversation = isOneOnOne,
                    hasLeft = hasLeft,
                    amILeft = conversation.haveLeft,
                    users = conversation.users,
                    wallpaper = conversation.wallpaper,
                )
            )
        }

        else -> conversationResult.mapError()
    } as Resource<Any>
}
