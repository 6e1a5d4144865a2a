/*
 * Sends a screen-view analytics event carrying the screen name and the lowercased type of the
 * current auth token.
 */
package video.player

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class LogChatScreenAnalyticsJob(
    private val viewModel: VideoPlayerViewModel,
    private val screenName: String,
) {
    suspend fun run() {
        // With no token, the safe call yields null and toString gives "null", so that string is
        // sent as the user type.
        viewModel.analyticsRepository.sendEventWithParams(
            event = AnalyticsEvent.SCREEN_VIEW,
            param = listOf(
                Pair(AnalyticsParam.SCREEN_NAME, screenName),
                Pair(
                    AnalyticsParam.USER_TYPE,
                    viewModel.authRepository.getToken()?.type.toString().lowercase()
                )
            )
        )
    }
}
