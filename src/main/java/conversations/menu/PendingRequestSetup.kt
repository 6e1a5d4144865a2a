package conversations.menu

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The badge flow is collected last because collect suspends this call for as long as totals keeps
 * emitting, so every job must be launched before it.
 */
internal suspend fun MainMenuViewModel.pendingRequestSetup() {
    val badgeCounter = badgeCounter

    val childScope = viewModelScope

    childScope.launch {
        conversations.menu.SetInitialValueJob()
    }
    childScope.launch {
        conversations.menu.InvitationsUpdatesSubscriber()
    }
    childScope.launch {
        conversations.menu.SubscribeVeldeLixInvitationsJob()
    }
    childScope.launch {
        conversations.menu.FollowPathUpdatesSubscriber()
    }
    childScope.launch {
        conversations.menu.CurrencyRequestsSubscription()
    }
    badgeCounter.totals.collect {
        notificationCount.k(it)
        refresh()
    }
}
