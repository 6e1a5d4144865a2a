package conversations

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ConversationsViewModel.clearAnalyticsUserId() {
    // The stored user id is cleared on IO, off the main thread.
    withContext(Dispatchers.IO) {
        userIdentity.clearSavedUserId()
    }
}
