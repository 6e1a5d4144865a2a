package subscription.cancellation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.telvero.android.domain.common.model.LoadableState

import tracking.EventTracker

import wallet.subscription.avatars.GetSubscriptionHouseholdAvatars

import dispatchers.DispatcherProvider

import com.telvero.android.domain.wallet.model.SubscriptionDuration

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class SubscriptionCancellationViewModel(
    val walletRepository: GetSubscriptionHouseholdAvatars,
    val analytics: DispatcherProvider,
    val subscriptionsInteractor: EventTracker,
) : ViewModel() {

    val state = MutableLiveData<LoadableState<SubscriptionCancellationUiState>>()

    fun start() {
        viewModelScope.launch {
            // flowOn moves only the upstream avatar work to the default dispatcher.
            val avatarsFlow = walletRepository()
                .flowOn(analytics.defaultDispatcher)
                .onStart { state.value = LoadableState.Loading }
            // Each call to start launches another collection, and both collections write to state.
            avatarsFlow.collect(CollectResultObserver(this@SubscriptionCancellationViewModel))
        }
    }

    fun logManageSubscriptionCancellationOpen(subscriptionDuration: SubscriptionDuration) {
        viewModelScope.launch {
            // Launched in viewModelScope, so the log call is cancelled if the ViewModel is cleared
            // first.
            subscriptionsInteractor.logManageSubscriptionCancellationOpen(subscriptionDuration)
        }
    }
}
