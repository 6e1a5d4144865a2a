package app.companions4

import analytics2.PathStoreAnalytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.companions3.CompanionsDependencies
import app.videocall2.DispatcherHolder
import com.telvero.android.domain.companions.model.SharePublicationState

/**
 * Holds the dependencies, dispatchers and analytics that the share jobs read, with no logic of its
 * own.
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

}
