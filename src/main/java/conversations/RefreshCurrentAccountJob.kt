package conversations

internal suspend fun ConversationsViewModel.refreshCurrentAccount() {
    // Always passes forceRefresh = true to loadAccount.
    loadAccount(forceRefresh = true)
}
