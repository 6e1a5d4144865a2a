package app.companions4

import analytics2.PathStoreAnalytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.companions3.CompanionsDependencies
import app.videocall2.DispatcherHolder
import com.telvero.android.domain.companions.model.SharePublicationItem
import com.telvero.android.domain.companions.model.SharePublicationState
import kotlinx.coroutines.launch

/**
 * Holds the dependencies, dispatchers and analytics that the share jobs read; its members start
 * those jobs in its scope.
 */
class SharePublicationViewModel(
    val dependencies: CompanionsDependencies,
    val dispatcherHolder: DispatcherHolder,
    val analytics: PathStoreAnalytics) : ViewModel()
{
    val events = MutableLiveData<CompanionEvent2>()
    val sharePublicationState = MutableLiveData<SharePublicationState>()
    /**
     * Starts empty and is passed as is to SharePublicationSender.
     */
    val conversationIds = arrayListOf<String>()

    /** Loads the conversations the publication can be shared to; the result arrives in [events]. */
    fun getConversations() {
        viewModelScope.launch { getConversationsJob() }
    }

    /**
     * Shares [item] of the companion [companionId] to every conversation in [conversationIds]; the
     * share states arrive in [sharePublicationState] and the share is logged for analytics.
     */
    fun sharePublication(item: SharePublicationItem, companionId: String, companionName: String) {
        viewModelScope.launch { sharePublicationItemByIdJob(this@SharePublicationViewModel, item.id, companionId, companionName) }
        viewModelScope.launch { sendPathSharePublicationAnalyticsJob(this@SharePublicationViewModel, companionName, item.type) }
    }

    /** Logs that the screen named [path] was viewed. */
    fun logScreenAnalytics(path: String) {
        viewModelScope.launch { logPathStoreScreenAnalyticsJob(this@SharePublicationViewModel, path) }
    }
}
