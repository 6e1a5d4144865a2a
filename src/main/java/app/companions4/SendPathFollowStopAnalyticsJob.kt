package app.companions4

import app.analytics.AnalyticsParam
import app.analytics.AnalyticsParam.ACTIVITY_LOCATION_CHAT
import analytics2.PathFollowStopSuspend
import kotlinx.coroutines.withContext

/** Functional implementation of CompanionViewModel.sendPathFollowStopAnalytics. */
suspend fun CompanionViewModel.sendPathFollowStopAnalyticsJob(path: String) {

    // No event is sent until the user type is known.
    val userType: AnalyticsParam = this.userType.value ?: return
    withContext(pathAnalytics.coroutineContext) {
        // path is reported as the companion name.
        PathFollowStopSuspend(
            userType = userType,
            companionName = path,
            pageReferrer = ACTIVITY_LOCATION_CHAT,
            adInfo = "n/a",
            environment = pathAnalytics
        )
    }
}
