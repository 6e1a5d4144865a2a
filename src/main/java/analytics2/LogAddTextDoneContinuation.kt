/*
 * Reports a finished text markup: invoke reads the user type from the interactor, pairs it with
 * the given content value and sends a single MARKUPS_TEXT event.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

class LogAddTextDoneContinuation(
    private val interactor: AuthTokenUserTypeProvider,
    private val content: AnalyticsValue,
) {
    suspend operator fun invoke() {
        val userType = interactor.getUserType()
        val params = listOf(
            AnalyticsParam.USER_TYPE to userType,
            AnalyticsParam.CONTENT to content,
        )
        interactor.analytics.sendEventWithParams(AnalyticsEvent.MARKUPS_TEXT, params)
    }
}
