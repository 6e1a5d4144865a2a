/*
 * Sends a local media message through the interactor and deletes its local files only after a
 * successful send, so a failed send leaves them in place.
 */
package app.messaging3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.LocalChatMessage
import com.telvero.android.domain.messaging.model.MessageItem

suspend fun sendMediaChatMessageCoroutine(
    interactor: ChatInteractor,
    message: LocalChatMessage,
    currentUserId: Int,
): Resource<MessageItem> {
    val result = interactor.loadMessageContent(message, currentUserId)
    if (result is Resource.Success) {
        interactor.deleteLocalFiles(message)
    }
    return result
}
