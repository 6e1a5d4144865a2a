/*
 * Publishes the user's typing state for the open conversation when the current account loads
 * successfully and has showTyping enabled, and a conversation id exists.
 */
package app.chat

import com.telvero.android.domain.Resource
import app.socket.subscribe.PublishTypingStatusCall

suspend fun ChatViewModel.sendTypingData(isTyping: Boolean) {
    val resource = accountIdInteractor.getCurrentAccount(true)
    // A null showTyping counts as disabled, since only an explicit true passes this check.
    if(resource is Resource.Success && resource.value.showTyping == true) {
            conversationId?.let {
                PublishTypingStatusCall(
                    it.toInt(),
                    lastUnreadIndex,
                    isTyping,
                    typingPublisher
                ).publish()
            }
    }
}
