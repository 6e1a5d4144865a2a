/*
 * Sends the path-notification-off event tagged with the user type and path name, built as an
 * ordered list of parameter pairs.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

suspend fun PathStoreAnalytics.pathNotificationOffSuspend(
    userType: AnalyticsValue,
    pathName: String,
) {
    val list = mutableListOf<Pair<AnalyticsParam, Any>>()
    list.add(AnalyticsParam.USER_TYPE to userType)
    list.add(AnalyticsParam.PATH_NAME to pathName)
    analytics.sendEventWithParams(AnalyticsEvent.PATH_NOTIFICATION_OFF, list)
}
