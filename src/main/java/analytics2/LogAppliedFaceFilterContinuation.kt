/*
 * Reports an applied AR face filter: invoke reads the user type, then sends APPLIED_AR_FILTER with
 * the user type, content and selected filter name as its parameters.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class LogAppliedFaceFilterContinuation(
    private val interactor: AuthTokenUserTypeProvider,
    private val content: String,
    private val selectedFilter: String,
) {
    suspend operator fun invoke() {
        val userType = interactor.getUserType()
        val params = listOf(
            AnalyticsParam.USER_TYPE to userType,
            AnalyticsParam.CONTENT to content,
            AnalyticsParam.SELECTED_FILTER to selectedFilter,
        )
        interactor.analytics.sendEventWithParams(AnalyticsEvent.APPLIED_AR_FILTER, params)
    }
}
