package app.companions4

import app.analytics.AnalyticsParam
import analytics2.PathNotificationOffSuspend
import analytics2.PathNotificationOnSuspend
import kotlinx.coroutines.withContext

/** Functional implementation of CompanionViewModel.sendPathNotificationAnalytics. */
suspend fun CompanionViewModel.sendPathNotificationAnalyticsJob(
    isNotifyOff: Boolean,
    companionName: String,
) {

    // Nothing is logged while the user type is still null.
    val userType: AnalyticsParam = this.userType.value ?: return
    // The flag selects the off event or the on event; each runs inside the analytics scope's
    // coroutine context.
    if (isNotifyOff)
        withContext(pathAnalytics.coroutineContext) {
            PathNotificationOffSuspend(
                environment = pathAnalytics,
                userType = userType,
                companionName = companionName
            )
        }
    else
        withContext(pathAnalytics.coroutineContext) {
            PathNotificationOnSuspend(
                environment = pathAnalytics,
                userType = userType,
                companionName = companionName
            )
        }
}
