/*
 * Logs a screen-view analytics event, sending screenName as the path through the view model's
 * tracker. It suspends, so it must be called from a coroutine.
 */
package app.contact.details

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class LogSettingsScreenAnalyticsAction(
    private val viewModel: UpdateContactViewModel,
    private val screenName: String
) {
    suspend operator fun invoke() {
        viewModel.analyticsTracker.sendEventWithPath(
            event = AnalyticsEvent.SCREEN_VIEW,
            param = AnalyticsParam.SCREEN_NAME,
            path = screenName
        )
    }
}
