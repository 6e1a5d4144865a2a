/*
 * Sends PROFILE_VIEW through the view model's analytics and nothing else.
 */
package conversations

import app.analytics2.AnalyticsEvent

class LogViewProfileEvent(private val viewModel: ConversationsViewModel) {
    suspend fun logProfileView() {
        viewModel.analytics.sendEventOnly(AnalyticsEvent.PROFILE_VIEW)
    }
}
