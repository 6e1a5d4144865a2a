/*
 * Builds the parameter list for a stopped path follow and sends it as one event through the path
 * store's tracker.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

suspend fun PathStoreAnalytics.pathFollowStopSuspend(
    userType: AnalyticsValue,
    pathName: String,
    activityLocation: AnalyticsValue,
    pathType: String,
) {
    // Pairs are added in a fixed order: user type, path name, activity location, then path type.
    val list = mutableListOf<Pair<AnalyticsParam, Any>>()
    list.add(AnalyticsParam.USER_TYPE to userType)
    list.add(AnalyticsParam.PATH_NAME to pathName)
    list.add(AnalyticsParam.ACTIVITY_LOCATION to activityLocation)
    list.add(AnalyticsParam.PATH_TYPE to pathType)
    analytics.sendEventWithParams(AnalyticsEvent.PATH_FOLLOW_STOP, list)
}
