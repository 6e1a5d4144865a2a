/*
 * Starts five badge-related jobs concurrently in viewModelScope, each handed the same
 * badgeCounter, then collects its totals.
 */
package conversations.menu

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun MainMenuViewModel.pendingRequestSetup() {
    val badgeCounter = badgeCounter

    val childScope = viewModelScope

    childScope.launch {
        with(SetInitialValueJob(badgeCounter)) { invoke() }
    }
    childScope.launch {
        InvitationsUpdatesSubscriber(badgeCounter).subscribe(this)
    }
    childScope.launch {
        with(SubscribeVeldeLixInvitationsJob(badgeCounter)) { invoke() }
    }
    childScope.launch {
        FollowPathUpdatesSubscriber(badgeCounter).subscribe()
    }
    childScope.launch {
        CurrencyRequestsSubscription(badgeCounter).subscribeToCurrencyRequests(this)
    }
    // This runs for as long as totals keeps emitting; each total is written to notificationCount
    // before refresh() is called.
    badgeCounter.totals.collect {
        notificationCount.setValue(it)
        refresh()
    }
}
