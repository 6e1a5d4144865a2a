/*
 * Launches the leave coroutine in the view model's scope unless a leave is already marked as
 * running. It reads both ids before launching.
 */
package app.groupchat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun StartLeavingConversationCoroutine(viewModel: GroupChatDetailViewModel) {
    if (viewModel.loaded) {
        return
    }
    val conversationId = viewModel.chatId
    val currentUserId = viewModel.currentUserId
    viewModel.viewModelScope.launch {
        LeaveConversationCoroutine(
            viewModel,
            conversationId, currentUserId
        )
    }
}
