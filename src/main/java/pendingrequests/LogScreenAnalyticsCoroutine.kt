/*
 * Sends one screen-view analytics event with the given screen name through the view model's
 * analytics service.
 */
package pendingrequests

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class LogScreenAnalyticsCoroutine(
    private val viewModel: PendingRequestsViewModel,
    private val screenName: String
) {

    suspend operator fun invoke() {
        viewModel.analyticsService.sendEventWithPath(
            AnalyticsEvent.SCREEN_VIEW,
            AnalyticsParam.SCREEN_NAME,
            screenName
        )
    }
}
