/*
 * Reports that following a path was declined, passing the path name given at construction as the
 * PATH_NAME parameter.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class PathFollowDeclinedLogger(
        private val interactor: PathStoreAnalytics,
        private val pathName: String
) {

    suspend fun logPathFollowDeclined() {
        interactor.analytics.sendEventWithPath(
                AnalyticsEvent.PATH_FOLLOW_DECLINED,
                AnalyticsParam.PATH_NAME,
                pathName
        )
    }
}
