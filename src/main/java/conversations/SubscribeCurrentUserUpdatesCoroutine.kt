/*
 * Reloads the account, passing true, whenever the session observable emits, inside a
 * coroutineScope that waits for its children.
 */
package conversations

import kotlinx.coroutines.coroutineScope

internal suspend fun ConversationsViewModel.subscribeForCurrentUserUpdates() {
    coroutineScope {
        accountRepository.repository.observeSession().observe(this) {
            account = loadAccount(true)
            account?.hasSentMessages
        }
    }
}
