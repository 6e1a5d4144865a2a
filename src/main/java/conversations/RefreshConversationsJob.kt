/*
 * Resets the conversations state to Idle and refreshes subscribers, but does nothing while
 * selectedId is null.
 */
package conversations

import app.state.UiState

internal suspend fun ConversationsViewModel.refreshConversationsSuspend() {
    if (selectedId == null) return
    conversationsLive.value = UiState.Idle
    pathStore.refreshConversationsSubscribers()
}
