/*
 * Reports a screen-view analytics event carrying the given screen name through the view model's
 * conversation router.
 */
package app.contact.details

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class LogSettingsScreenAnalytics(
    private val viewModel: ContactDetailsViewModel,
    private val screenName: String
) {
    suspend fun run() {
        viewModel.conversationRouter.sendEventWithPath(AnalyticsEvent.SCREEN_VIEW, AnalyticsParam.SCREEN_NAME, screenName)
    }
}
