package conversations

private suspend fun ConversationsViewModel.silentRefreshCompanionsAndConversations() {
    // Companions refresh first; conversation subscribers refresh only after that call returns.
    companionRepository.refresh()
    conversationSubscriptions.refreshConversationsSubscribers()
}
