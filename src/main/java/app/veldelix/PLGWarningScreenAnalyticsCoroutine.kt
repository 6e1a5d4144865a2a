/*
 * Reports a screen view, keyed by the given screen name, through the warning view model's
 * analytics repository.
 */
package app.veldelix

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

suspend fun PLGWarningViewModel.logInvitationScreenAnalytics(screenName: String) {
    analyticsRepository.sendEventWithPath(
        AnalyticsEvent.SCREEN_VIEW, AnalyticsParam.SCREEN_NAME, screenName
    )
}
