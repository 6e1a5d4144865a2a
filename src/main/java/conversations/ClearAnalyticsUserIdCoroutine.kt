/*
 * Clears the saved analytics user id through featureFlags, running the call on the IO dispatcher.
 */
package conversations

import analytics2.clearSavedUserIdContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ConversationsViewModel.clearAnalyticsUserId() {
    withContext(Dispatchers.IO) {
        featureFlags.clearSavedUserIdContinuation()
    }
}
