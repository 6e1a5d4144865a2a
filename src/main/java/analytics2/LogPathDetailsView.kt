/*
 * Logs a view of a path's details, tagged with the user type and the path name, through the path
 * store analytics sender.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

class LogPathDetailsView(
    private val interactor: PathStoreAnalytics,
    private val userType: AnalyticsValue,
    private val pathName: String,
) {
    suspend operator fun invoke() {
        // The list is typed as Pair<AnalyticsParam, Any> so a String and an AnalyticsValue fit
        // together, and user type is added before path name.
        val params = mutableListOf<Pair<AnalyticsParam, Any>>()
        params.add(AnalyticsParam.USER_TYPE to userType)
        params.add(AnalyticsParam.PATH_NAME to pathName)
        interactor.analytics.sendEventWithParams(AnalyticsEvent.PATH_DETAILS_VIEW, params)
    }
}
