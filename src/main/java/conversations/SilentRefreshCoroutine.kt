/*
 * Refreshes the path repository first, then the path store's conversation subscribers.
 */
package conversations

internal suspend fun ConversationsViewModel.silentRefreshCompanionsAndConversations() {
    pathRepository.refresh()
    pathStore.refreshConversationsSubscribers()
}
