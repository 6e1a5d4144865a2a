package conversations

import kotlinx.coroutines.coroutineScope

internal suspend fun ConversationsViewModel.subscribeForCurrentUserUpdates() {
    coroutineScope {
        accountRepository.userUpdates.events().observe(this) {
            // Each user update refetches the account with the argument true.
            account = getCurrentAccount(true)
            account?.hasSentMessages
        }
    }
}
