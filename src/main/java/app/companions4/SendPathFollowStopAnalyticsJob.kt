/*
 * Logs a path-follow-stop analytics event for the chat screen, with the given path name and a
 * fixed "n/a" path type; nothing is logged when the view model has no userType.
 */
package app.companions4

import app.analytics2.AnalyticsValue
import app.analytics2.AnalyticsValue.ACTIVITY_LOCATION_CHAT
import analytics2.pathFollowStopSuspend
import kotlinx.coroutines.withContext

/** Functional implementation of CompanionViewModel.sendPathFollowStopAnalytics. */
suspend fun CompanionViewModel.sendPathFollowStopAnalyticsJob(path: String) {

    val userType: AnalyticsValue = this.userType ?: return
    withContext(preferences.coroutineContext) {
        preferences.pathFollowStopSuspend(
            userType = userType,
            pathName = path,
            activityLocation = ACTIVITY_LOCATION_CHAT,
            pathType = "n/a"
        )
    }
}
