package conversations

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

/**
 * Use case that logs a "view screen" analytics event for the drawer.
 *
 * Responsibilities:
 *  - Emits [AnalyticsEvent.SCREEN_VIEW] with [AnalyticsParam.SCREEN_NAME] set to [screenName].
 *
 * @property viewModel The view model with access to analytics.
 * @property screenName Screen name to attribute the view to.
 */
class LogDrawerViewAnalytics(
    private val viewModel: ConversationsViewModel,
    private val screenName: String
) {
    /**
     * Sends only the screen name. Unlike LogHomeScreenAnalytics, no user type is attached to this
     * screen view.
     */
    suspend operator fun invoke() {
        viewModel.analytics.sendEventWithPath(
            AnalyticsEvent.SCREEN_VIEW,
            AnalyticsParam.SCREEN_NAME,
            screenName
        )
    }
}
