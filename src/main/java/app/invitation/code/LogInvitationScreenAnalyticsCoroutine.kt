/*
 * Sends a screen-view analytics event with screenName through the invitation view model's
 * analytics tracker.
 */
package app.invitation.code

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class LogInvitationScreenAnalyticsCoroutine(
    private val viewModel: SelectFamilyMembersViewModel,
    private val screenName: String
) {
    suspend fun run() {
        viewModel.analyticsTracker.sendEventWithPath(
            AnalyticsEvent.SCREEN_VIEW,
            AnalyticsParam.SCREEN_NAME,
            screenName
        )
    }
}
