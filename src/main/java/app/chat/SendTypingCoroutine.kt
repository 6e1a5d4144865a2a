package app.chat

import com.telvero.android.domain.Resource

suspend fun ChatViewModel.sendTypingData(isTyping: Boolean) {
    val resource = accountIdInteractor.getCurrentAccount(true)
    // Published only when the account's showTyping is true; null counts as off. Nothing is sent
    // without a conversationId.
    if(resource is Resource.Success && resource.value.showTyping == true) {
            conversationId?.let {
                liveTyping.publishTypingStatus(
                    it.toInt(),
                    lastUnreadIndex,
                    isTyping
                )
            }
    }
}
