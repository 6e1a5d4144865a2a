package app.settings2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue
import app.ui.LiveEventUtils

internal suspend fun SettingsViewModel.signOut() {
    router.execute()
    // Logged after routing, tagged with settings as the logout source.
    analyticsTracker.sendEventWithPath(
        AnalyticsEvent.LOGOUT,
        param1 = AnalyticsParam.SOURCE,
        param2 = AnalyticsValue.SOURCE_SETTINGS
    )
    LiveEventUtils.send(contactUsEvent)
}
