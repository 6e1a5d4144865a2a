/*
 * Suspending extension that sends a screen-view event through analyticsService, with screenName as
 * the screen-name parameter.
 */
package app.signup.nav

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

suspend fun NewPinFragmentViewModel.logSettingsScreenAnalytics(screenName: String) {
    analyticsService.sendEventWithPath(
        AnalyticsEvent.SCREEN_VIEW,
        AnalyticsParam.SCREEN_NAME,
        screenName
    )
}
