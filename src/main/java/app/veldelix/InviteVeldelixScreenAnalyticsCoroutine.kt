/*
 * Reports a screen view, keyed by the given screen name, through the members repository's
 * analytics tracker.
 */
package app.veldelix

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

suspend fun InviteVeldelixViewModel.logInvitationScreenAnalytics(screenName: String) {
    membersRepository.analyticsTracker.sendEventWithPath(AnalyticsEvent.SCREEN_VIEW, AnalyticsParam.SCREEN_NAME, screenName)
}
