/*
 * Marks the latest added path as seen, on the IO dispatcher, suspending until done.
 */
package conversations

import app.companions3.SetHasSeenLatestAddedPath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ConversationsViewModel.switchOffNewlyAddedCompanionFlag() {
    withContext(Dispatchers.IO) {
        SetHasSeenLatestAddedPath(pathRepository, true)()
    }
}
