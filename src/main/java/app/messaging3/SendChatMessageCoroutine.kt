/*
 * Sends a local message for the interactor's conversation. It adds a pending item, then loads the
 * message content. If checkErrorAndDeleteFile reports an error, that result is returned at once.
 * Otherwise the pending item is removed from the cache before the interactor combines remote and
 * cached messages.
 */
package app.messaging3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.ChatMessage
import com.telvero.android.domain.messaging.model.LocalChatMessage

suspend fun sendChatMessageCoroutine(
    interactor: ChatInteractor,
    message: LocalChatMessage,
    item: ChatItem?,
    onLoaded: (List<ChatMessage>) -> Unit,
): Resource<*> {
    val addedPendingItem = interactor.addPendingItem(message, item, onLoaded)
    val resource = interactor.loadMessageContent(message, interactor.conversationId)
    val occurredErrorDuringLoading =
        interactor.checkErrorAndDeleteFile(message, addedPendingItem, resource, onLoaded)
    if (occurredErrorDuringLoading) {
        return resource
    }

    with(interactor.chatItemBuilder) {
        // addPendingItem may return null, and then there is nothing to remove.
        if (addedPendingItem != null) itemCache.itemsByKey[cacheKey]?.remove(addedPendingItem)
    }
    interactor.combineRemoteWithCacheMessages(addedPendingItem, resource, onLoaded)
    return resource
}
