/*
 * Logs a view of a path conversation, tagged with the path name and the user type, through the
 * path store analytics sender.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

class LogPathConversationView(
    private val interactor: PathStoreAnalytics,
    private val userType: AnalyticsValue,
    private val pathName: String,
) {
    /**
     * The pairs are sent with the path name first and the user type second; invoke returns the
     * sender's result.
     */
    suspend operator fun invoke() = interactor.analytics.sendEventWithParams(
        AnalyticsEvent.PATH_CONVERSATION_VIEW,
        listOf(
            AnalyticsParam.PATH_NAME to pathName,
            AnalyticsParam.USER_TYPE to userType
        )
    )
}
