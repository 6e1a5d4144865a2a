package app.invitation.code

import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import kotlinx.coroutines.launch

/**
 * Log the invitation screen name as an Analytics event.
 */
fun EnterInviteCodeViewModel.logInvitationScreenAnalytics(screenName: String) {
    // Sending runs in viewModelScope and is cancelled if the ViewModel is cleared.
    viewModelScope.launch {
        accountService.sendEventWithPath(AnalyticsEvent.SCREEN_VIEW,
            AnalyticsParam.SCREEN_NAME,
            screenName)
    }
}
