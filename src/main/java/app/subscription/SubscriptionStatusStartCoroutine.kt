/*
 * Turns the subscription info source into screen state on the view model. It sets Loading before
 * the first value, then maps each emitted resource to Success or Error. On each success it also
 * records the duration and fires a view log.
 */
package app.subscription

import androidx.lifecycle.viewModelScope
import analytics2.ManageSubscriptionViewLogger
import app.util2.getErrorMessage
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.wallet.model.SubscriptionDuration
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

 suspend fun SubscriptionStatusViewModel.collectSubscriptionStatus() {
    // flowOn moves only the upstream work to the default dispatcher, so the collect body and its
    // LiveData writes run in the caller's context.
    sessionStore
        .subscriptionInfo()
        .flowOn(walletRepository.defaultDispatcher)
        .onStart { stateLiveData.value = LoadableState.Loading }
        .collect { resource ->
            val state = when (resource) {
                is Resource.Success -> {
                    // A null duration is kept as null here but is logged as UNKNOWN.
                    selectedDuration = resource.value.duration
                    val duratn = selectedDuration ?: SubscriptionDuration.UNKNOWN
                    // Logging runs in a separate coroutine so that collection does not wait for
                    // it, and it runs again on every Success emission.
                    viewModelScope.launch {
                        ManageSubscriptionViewLogger(subscriptionUseCase, duratn).logManageSubscriptionView()
                    }
                    LoadableState.Success(resource.value)
                }
                else -> LoadableState.Error(resource.getErrorMessage())
            }
            // Every resource other than Success becomes an Error carrying its derived error
            // message.
            stateLiveData.value = state
        }
}
