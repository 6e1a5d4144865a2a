package app.contact.details

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class LogSettingsScreenAnalyticsAction(
    private val viewModel: UpdateContactViewModel,
    private val screenName: String
) {
    /**
     * Sends one SCREEN_VIEW event tagged with screenName and suspends until the tracker returns.
     */
    suspend operator fun invoke() {
        viewModel.analyticsTracker.sendEventWithValue(
            analyticsEvent = AnalyticsEvent.SCREEN_VIEW,
            key = AnalyticsParam.SCREEN_NAME,
            value = screenName
        )
    }
}
