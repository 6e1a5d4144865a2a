package followpath

import analytics2.PathStoreAnalytics
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings3.SettingsRepository
import app.videocall2.DispatcherHolder
import conversations.purchase.requests.RequestItem
import followpath.ApproveClicked.approveClicked
import followpath.DeclineClicked.declineClicked
import kotlinx.coroutines.launch
import marketplace2.MarketplaceRepository

/**
 * Follow-path requests of the family's kids, for a grown-up to approve or decline. Each load,
 * approval and decline writes one [FollowPathResult] to [updates].
 */
class FollowPathRequestViewModel(
    val settingsRepository: SettingsRepository,
    val marketplaceRepository: MarketplaceRepository,
    val user: PathStoreAnalytics,
    val config: DispatcherHolder,
) : ViewModel() {

    val updates = MutableLiveData<FollowPathResult>()

    /** Logs the screen view under [screenName]. */
    fun logSettingsAnalytics(screenName: String) {
        viewModelScope.launch { logSettingsScreenAnalytics(screenName) }
    }

    /** Loads the requests again; the screen calls it each time it resumes. */
    fun startLauncher() = start()

    /** Approves [requestItem]; [items] is the list on screen, rebuilt with the item approved. */
    fun approveRequestItem(requestItem: RequestItem.RequestPath, items: List<RequestItem>) {
        viewModelScope.launch { approveClicked(requestItem, items) }
    }

    /** Declines [requestItem]; [items] is the list on screen, rebuilt with the item declined. */
    fun sendRequestItem(requestItem: RequestItem.RequestPath, items: List<RequestItem>) {
        viewModelScope.launch { declineClicked(requestItem, items) }
    }

    /** [items] with the follow-path request [requestId] replaced by [update] of it. */
    fun updateFollowPathRequestById(
        requestId: Int,
        items: List<RequestItem>,
        update: (RequestItem.RequestPath) -> RequestItem.RequestPath
    ): List<RequestItem> = items.map {
        if (it is RequestItem.RequestPath && it.requestId == requestId) update(it) else it
    }
}
