/*
 * Wires a view model to one chat: it starts the conversation subscription, sets the chat and user
 * ids, then launches member loading in the view model's scope.
 */
package app.groupchat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StartLoadingMembersCoroutine(
    private val viewModel: GroupChatDetailViewModel,
    private val chatId: Int,
    private val currentUserId: Int
) {
    suspend fun run(scope: CoroutineScope) {
        scope.launch { viewModel.subscribeToConversationsUpdates() }
        viewModel.chatId = chatId
        viewModel.currentUserId = currentUserId
        viewModel.viewModelScope.launch {
            LoadChatMembersCoroutine(viewModel, chatId, currentUserId)
        }
    }
}
