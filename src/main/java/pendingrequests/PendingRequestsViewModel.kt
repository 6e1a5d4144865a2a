/*
 * Holds the pending-requests screen state and navigation events, and starts each task as a
 * coroutine in viewModelScope, so the task is cancelled when the view model is cleared. Each
 * public call builds a short-lived command object that gets this view model and writes back into
 * uiStateLiveData or navigationChannel.
 */
package pendingrequests

import analytics2.SendAnalyticsEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.SingleLiveEvent
import obterel.ObteRelAction
import obterel.VeldeLixInvitationsNavigation
import obterel.PendingRequestsState
import kotlinx.coroutines.launch

class PendingRequestsViewModel(
    internal val dependencies: PendingRequestsDependencies,
    internal val analyticsService: SendAnalyticsEvent
) : ViewModel() {

    /**
     * Public and mutable so FetchPendingRequestsCoroutine can write it; observers read uiState.
     */
    val uiStateLiveData = MutableLiveData<PendingRequestsState>()
    val uiState: LiveData<PendingRequestsState> = uiStateLiveData

    fun logPendingRequestsScreenAnalytics(screenName: String) = viewModelScope.launch {
        LogScreenAnalyticsCoroutine(this@PendingRequestsViewModel, screenName).invoke()
    }

    val navigationChannel = SingleLiveEvent<VeldeLixInvitationsNavigation>()
    val navigationFlow: LiveData<VeldeLixInvitationsNavigation> = navigationChannel

    fun fetchPendingRequests() = viewModelScope.launch {
        FetchPendingRequestsCoroutine(this@PendingRequestsViewModel).invoke()
    }


    fun handleNavigation(requestEvent: ObteRelAction) = viewModelScope.launch {
        HandleNavigationCoroutine(this@PendingRequestsViewModel, requestEvent).invoke()
    }
}
