/*
 * Sends a screen-view analytics event with the screen name and the selected member's lowercased
 * role; with no member selected, the role is the string "null".
 */
package app.signup.nav

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

suspend fun _logAccountSwitchScreenAnalytics(self: PinEntryViewModel2, screenName: String) {
    val member = self.selectedMember.value
    val userType = member?.role.toString().lowercase()
    self.analyticsTracker.sendEventWithParams(
        AnalyticsEvent.SCREEN_VIEW,
        listOf(AnalyticsParam.SCREEN_NAME to screenName, AnalyticsParam.USER_TYPE to userType)
    )
}
