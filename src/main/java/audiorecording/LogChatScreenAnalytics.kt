/*
 * Sends a SCREEN_VIEW event that carries the given screen name as its SCREEN_NAME parameter.
 */
package audiorecording

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

suspend fun logChatScreenAnalytics(viewModel: AudioRecordingViewModel, screenName: String) {
    viewModel.analytics.sendEventWithPath(
        AnalyticsEvent.SCREEN_VIEW,
        AnalyticsParam.SCREEN_NAME,
        screenName
    )
}
