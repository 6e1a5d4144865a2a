/*
 * View model for the subscription status screen. startLoading launches collectSubscriptionStatus
 * in viewModelScope, and that function writes Loading, Success or Error into stateLiveData and
 * stores the latest duration in selectedDuration.
 */
package app.subscription

import analytics2.SubscriptionAnalyticsScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.videocall2.DispatcherHolder
import app.wallet.SubscriptionInfoSource
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.wallet.model.SubscriptionDuration
import com.telvero.android.domain.wallet.model.UserSubscriptionInfo

class SubscriptionStatusViewModel(
    val sessionStore: SubscriptionInfoSource,
    val walletRepository: DispatcherHolder,
    val subscriptionUseCase: SubscriptionAnalyticsScope,
) : ViewModel() {

    /**
     * Holds no value until a load starts, after which observers see Loading first.
     */
    val stateLiveData = MutableLiveData<LoadableState<UserSubscriptionInfo>>()
    /**
     * Stays null until a Success arrives, and it may remain null if that subscription info has no
     * duration.
     */
    var selectedDuration: SubscriptionDuration? = null

    /** Loads the subscription status again; each call collects the status source anew. */
    fun startLoading() {
        // The launched collection is cancelled along with viewModelScope when the view model is
        // cleared.
        viewModelScope.launch { collectSubscriptionStatus() }
    }

}
