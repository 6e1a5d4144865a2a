/*
 * Sends user properties built from featureFlags on the IO dispatcher, suspending until it
 * finishes.
 */
package conversations

import analytics2.SendUserPropertiesInvoke
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ConversationsViewModel.logUserPropertiesCoroutine() {
    withContext(Dispatchers.IO) {
        SendUserPropertiesInvoke(featureFlags)()
    }
}
