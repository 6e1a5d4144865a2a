/*
 * Loads messages older than lastMessageId, streaming them into messages and publishing the
 * resource only when it is not a success.
 */
package app.chat

import com.telvero.android.domain.Resource

suspend fun ChatViewModel.loadMoreMessages(
    lastMessageId: Int
) {
    // The shared isMessageSending flag makes overlapping calls return at once, so only one load or
    // send runs at a time.
    if (isMessageSending) return

    isMessageSending = true

    val resource = chatInteractor.loadMoreMessages(lastMessageId) { messages.value = it }
    if (resource !is Resource.Success) this.resource.value = resource

    isMessageSending = false
}
