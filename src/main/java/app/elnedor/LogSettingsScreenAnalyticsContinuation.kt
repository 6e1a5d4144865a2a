/*
 * Sends a screen-view analytics event that carries the given screen name, launched in the view
 * model's scope so the caller does not suspend.
 */
package app.elnedor

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

internal fun InvitationViewModel.logSettingsScreenAnalytics(screenName: String) {
    viewModelScope.launch {
        analytics.sendEventWithPath(AnalyticsEvent.SCREEN_VIEW, AnalyticsParam.SCREEN_NAME, screenName)
    }
}
