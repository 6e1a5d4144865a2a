/*
 * Sends a screen-view analytics event that carries the given screen name, using the view model's
 * analytics sender, when invoked as a suspend call.
 */
package io

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class LogSettingsScreenAnalytics(
    private val viewModel: ProfileDeleteViewModel,
    private val screenName: String
) {

    suspend operator fun invoke() {
        viewModel.analytics.sendEventWithPath(
            AnalyticsEvent.SCREEN_VIEW,
            AnalyticsParam.SCREEN_NAME,
            screenName
        )
    }

}
