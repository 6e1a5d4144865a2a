/*
 * Logs a screen-view analytics event named by screenName, sent from a coroutine in the view
 * model's scope.
 */
package app.fields

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun InformationFieldViewModel.logSettingsScreenAnalytics(screenName: String) {
	viewModelScope.launch {
		analyticsTracker.sendEventWithPath(AnalyticsEvent.SCREEN_VIEW, AnalyticsParam.SCREEN_NAME, screenName)
	}
}
