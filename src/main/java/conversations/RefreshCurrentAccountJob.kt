/*
 * Reloads the current account by calling loadAccount with refresh set to true.
 */
package conversations

internal suspend fun ConversationsViewModel.refreshCurrentAccountJob() {
    loadAccount(refresh = true)
}
