/*
 * Sends a screen-view analytics event carrying screenName through the birthdate view model's
 * tracker.
 */
package app.fields

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class LogSettingsScreenAnalyticsCoroutine(
    private val viewModel: BirthdateFieldUpdateViewModel,
    private val screenName: String
) {
    suspend fun run(){
        viewModel.analytics.sendEventWithPath(AnalyticsEvent.SCREEN_VIEW, AnalyticsParam.SCREEN_NAME, screenName)
    }
}
