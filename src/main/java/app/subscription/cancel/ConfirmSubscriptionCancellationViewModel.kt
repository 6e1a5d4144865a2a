/*
 * Loads subscription info for the cancellation confirmation screen and publishes it as a
 * LoadableState in LiveData. start() collects the source flow, posting Loading first and then
 * Success or Error for each emission. Each successful emission also logs a cancellation-complete
 * analytics event with the subscription's duration.
 */
package app.subscription.cancel

import analytics2.CancellationCompleteContinuation
import analytics2.SubscriptionAnalyticsInteractor
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.common.model.LoadableState.Error
import com.telvero.android.domain.common.model.LoadableState.Loading
import com.telvero.android.domain.common.model.LoadableState.Success
import com.telvero.android.domain.wallet.model.SubscriptionDuration
import com.telvero.android.domain.wallet.model.UserSubscriptionInfo
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.getErrorMessage
import app.videocall2.DispatcherHolder
import app.wallet.SubscriptionInfoSource

class ConfirmSubscriptionCancellationViewModel(
    private val resources: SubscriptionInfoSource,
    private val dispatchers: DispatcherHolder,
    private val useCase: SubscriptionAnalyticsInteractor,
) : ViewModel() {

    val state = MutableLiveData<LoadableState<UserSubscriptionInfo>>()

    /**
     * Each call launches another collection, and nothing here cancels an earlier one.
     */
    fun start() {
        viewModelScope.launch {
            // flowOn moves only the upstream producer to the default dispatcher; onStart and
            // collect stay in viewModelScope, which runs on the main thread, so state.value can be
            // set directly.
            resources.subscriptionInfo().flowOn(dispatchers.defaultDispatcher)
                .onStart {
                    state.value = Loading
                }.collect {
                    val loadableState: LoadableState<UserSubscriptionInfo> = if (it is Resource.Success) {
                        logManageSubscriptionCancellationCompleteEvent(it.value.duration)
                        Success(it.value)
                    } else {
                        Error(it.getErrorMessage())
                    }
                    state.value = loadableState
                }
        }
    }

    private fun logManageSubscriptionCancellationCompleteEvent(frequency: SubscriptionDuration) {
        viewModelScope.launch {
            // Runs in its own launched coroutine, so collection does not wait for analytics, and
            // it uses the interactor's own coroutine context.
            withContext(useCase.coroutineContext) {
                CancellationCompleteContinuation(useCase, frequency)
                    .invoke(this)
            }
        }
    }
}
