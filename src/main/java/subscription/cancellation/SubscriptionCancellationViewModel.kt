/*
 * Loads household avatars into a LiveData loadable state and sends a cancellation-view analytics
 * event on request.
 */
package subscription.cancellation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.telvero.android.domain.common.model.LoadableState

import analytics2.SubscriptionAnalyticsScope
import analytics2.ManageSubscriptionCancelLogger

import wallet.subscription.avatars.GetSubscriptionHouseholdAvatars

import app.videocall2.DispatcherHolder

import com.telvero.android.domain.wallet.model.SubscriptionDuration

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class SubscriptionCancellationViewModel(
    val walletRepository: GetSubscriptionHouseholdAvatars,
    val analytics: DispatcherHolder,
    val subscriptionsInteractor: SubscriptionAnalyticsScope,
) : ViewModel() {

    /**
     * Written by start and by CollectResultObserver; it holds no value until start runs.
     */
    val state = MutableLiveData<LoadableState<SubscriptionCancellationUiState>>()

    fun start() {
        viewModelScope.launch {
            // flowOn moves only the upstream avatar loading to defaultDispatcher; onStart and
            // collection stay in viewModelScope, whose main dispatcher allows the direct LiveData
            // value writes.
            val avatarsFlow = walletRepository()
                .flowOn(analytics.defaultDispatcher)
                .onStart { state.value = LoadableState.Loading }
            // Each call to start launches another collection, so calling it twice loads the
            // avatars twice.
            avatarsFlow.collect(CollectResultObserver(this@SubscriptionCancellationViewModel))
        }
    }

    fun logManageSubscriptionCancellationOpen(subscriptionDuration: SubscriptionDuration) {
        viewModelScope.launch {
            ManageSubscriptionCancelLogger(subscriptionsInteractor, subscriptionDuration).logManageSubscriptionCancellationView()
        }
    }
}
