/*
 * Holds the settings list, the one-shot events the screen observes and the collaborators used to
 * act on them. leaveMyProfile is an extension function that reads accountRepository and fires
 * leaveBlockedEvent or leaveConfirmedEvent, so those members must stay public.
 */
package app.settings2

import analytics2.AnalyticsTracker
import analytics2.SendAnalyticsUserProperties
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.conversations.household.HouseholdRepository
import app.signout.SignOutCompletely
import app.ui.SingleLiveEvent
import domain.auth.interactor.GetCurrentAccountInteractor
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SettingsViewModel(
    val accountRepository: GetCurrentAccountInteractor,
    private val preferences: HouseholdRepository,
    val router: SignOutCompletely,
    val analyticsTracker: AnalyticsTracker,
    val profileRepository: SendAnalyticsUserProperties
) : ViewModel() {
    val items = MutableLiveData<List<SettingsItem>>()

    val errorMessageRes = SingleLiveEvent<Int>()
    val communityGuidelinesEvent = SingleLiveEvent<Unit>()
    val leaveBlockedEvent = SingleLiveEvent<Unit>()
    val leaveConfirmedEvent = SingleLiveEvent<Unit>()
    val contactUsEvent = SingleLiveEvent<Unit>()
    val navigationEvent = SingleLiveEvent<Unit>()
    val feedbackEvent = SingleLiveEvent<Unit>()

    /**
     * Sends a screen-view event in viewModelScope. The returned Job is cancelled along with the
     * ViewModel, and callers may join or cancel it.
     */
    fun logSettingsScreenAnalytics(screenName: String): Job = viewModelScope.launch {
        analyticsTracker.sendEventWithPath(AnalyticsEvent.SCREEN_VIEW, AnalyticsParam.SCREEN_NAME, screenName)
    }
}
