/*
 * Sends a PATH_REQUEST_FOLLOW event through the analytics sender held by PathStoreAnalytics,
 * carrying the path name, selected plugin and path type.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class LogPathRequestFollowContinuation(
    private val pathName: String,
    private val selectedPlugin: Int,
    private val pathType: String,
    private val _store: PathStoreAnalytics,
) {

    suspend operator fun invoke() {
        // The explicit Pair<AnalyticsParam, Any> type lets the Int selectedPlugin share one list
        // with the String values.
        val params = listOf<Pair<AnalyticsParam, Any>>(
            AnalyticsParam.PATH_NAME to pathName,
            AnalyticsParam.PLG_SELECTED to selectedPlugin,
            AnalyticsParam.PATH_TYPE to pathType,
        )
        _store.analytics.sendEventWithParams(
            AnalyticsEvent.PATH_REQUEST_FOLLOW, params
        )
    }
}
