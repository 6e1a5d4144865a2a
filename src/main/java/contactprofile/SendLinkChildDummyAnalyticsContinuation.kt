/*
 * Logs the analytics event on the analytics logger's own coroutine context.
 */
package contactprofile

import analytics2.logLinkChildDummy
import kotlinx.coroutines.withContext

internal suspend fun ContactProfileViewModel.sendLinkChildDummyAnalytics() = withContext(analyticsLogger.coroutineContext) {
    analyticsLogger.logLinkChildDummy()
}
