/*
 * Does nothing without selectedId; otherwise sets companionsLive to Idle before refreshing
 * pathRepository.
 */
package conversations

import app.state.UiState

suspend fun ConversationsViewModel.refreshCompanionsSuspend() {
    if (selectedId == null) return
    companionsLive.setValue(UiState.Idle)
    pathRepository.refresh()
}
