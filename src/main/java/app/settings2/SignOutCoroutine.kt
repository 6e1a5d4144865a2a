/*
 * Launches a coroutine in the view model's scope that runs the router, logs a settings-sourced
 * logout event, and then sends the contact-us live event.
 */
package app.settings2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue
import app.ui.LiveEventUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun SettingsViewModel.signOut() = viewModelScope.launch {
    router.execute()
    analyticsTracker.sendEventWithUserType(
        AnalyticsEvent.LOGOUT,
        param = AnalyticsParam.SOURCE,
        userType = AnalyticsValue.SOURCE_SETTINGS
    )
    LiveEventUtils.send(contactUsEvent)
}
