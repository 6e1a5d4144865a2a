/*
 * Sends the home screen view analytics event through the view model's analytics.
 */
package conversations

import app.analytics2.AnalyticsEvent

class HomeScreenViewCoroutine(
    val viewModel: ConversationsViewModel
) {
    suspend fun run() {
        viewModel.analytics.sendEventOnly(AnalyticsEvent.HOMESCREEN_VIEW)
    }
}
