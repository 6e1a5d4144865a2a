/*
 * Sends one SCREEN_VIEW event, passing the constructor's email string as the SCREEN_NAME parameter
 * through sendEventWithPath.
 */
package app.email.update

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class UpdateEmailLogScreenAnalytics(
    private val viewModel: UpdateEmailFieldViewModel,
    private val email: String
) {
    suspend fun run() {
        viewModel.analyticsTracker.sendEventWithPath(
            AnalyticsEvent.SCREEN_VIEW,
            AnalyticsParam.SCREEN_NAME,
            email
        )
    }
}
