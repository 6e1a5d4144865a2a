/*
 * Settles a locally sent message once its send result is known. It hands the message and result to
 * the chat interactor's error check, refreshes the conversation, and then merges remote and cached
 * messages for the selected item. Either interactor call may replace the view model's message
 * list.
 */
package app.chat

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.ChatMessage
import com.telvero.android.domain.messaging.model.LocalChatMessage
import com.telvero.android.domain.messaging.model.MessageItem

class FinalizePendingMessageCoroutine(
    val vm: ChatViewModel,
    val message: LocalChatMessage,
    val resource: Resource<MessageItem>
) {
    suspend fun run() {
        // Shared by both repository calls so each can replace messages directly.
        val onMessages = { messages: List<ChatMessage> -> vm.messages.value = messages }
        vm.chatInteractor.checkErrorAndDeleteFile(message, vm.selectedChatItem, resource, onMessages)
        with(vm) {
            refreshConversation()
            chatInteractor.combineRemoteWithCacheMessages(selectedChatItem, this@FinalizePendingMessageCoroutine.resource, onMessages)
        }
    }
}
