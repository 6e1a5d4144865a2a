package conversations

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend inline fun ConversationsViewModel.logUserProperties() {
    // Sends user properties on the IO dispatcher, away from the caller's thread.
    withContext(Dispatchers.IO) {
        userPropertiesAnalytics.sendUserProperties()
    }
}
