/*
 * Logs whether notifications for a path were turned off or on, calling pathNotificationOffSuspend
 * when isNotifyOff is true and pathNotificationOnSuspend otherwise, with the companion name as
 * path name.
 */
package app.companions4

import analytics2.pathNotificationOffSuspend
import analytics2.pathNotificationOnSuspend
import app.analytics2.AnalyticsValue
import kotlinx.coroutines.withContext

/** Functional implementation of CompanionViewModel.sendPathNotificationAnalytics. */
suspend fun CompanionViewModel.sendPathNotificationAnalyticsJob(
    isNotifyOff: Boolean,
    companionName: String,
) {

    // A null userType ends the call without logging, and both branches run in the preferences'
    // coroutine context.
    val userType: AnalyticsValue = this.userType ?: return
    if (isNotifyOff)
        withContext(preferences.coroutineContext) {
            preferences.pathNotificationOffSuspend(
                userType = userType,
                pathName = companionName
            )
        }
    else
        withContext(preferences.coroutineContext) {
            preferences.pathNotificationOnSuspend(
                userType = userType,
                pathName = companionName
            )
        }
}
