/*
 * Reports a SCREEN_VIEW analytics event for the given screen name through the view model's
 * tracker.
 */
package contactus

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class LogSettingsScreenCoroutine(
        private val viewModel: SendFeedbackViewModel,
        private val screenName: String
) {
    suspend fun run() {
        viewModel.analyticsTracker.sendEventWithPath(
                AnalyticsEvent.SCREEN_VIEW,
                AnalyticsParam.SCREEN_NAME,
                screenName
        )
    }
}
