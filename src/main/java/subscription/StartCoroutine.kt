/*
 * Chooses the subscription screen path from the current account. A kid account collects household
 * avatars into Kid or Error states, an adult account goes through setupForAdult, and a failed
 * account lookup becomes an Error state.
 */
package subscription

import benefits.Benefit
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import app.util2.AppUtils

internal class StartCoroutine(private val viewModel: SubscriptionViewModel) {
    suspend fun start() {
        val currentAccount = viewModel.getCurrentAccountInteractor.getCurrentAccount(false)
        if (currentAccount is Resource.Success && currentAccount.value.isKid) {
            val r = viewModel.run {
                householdAvatarsUseCase.invoke().flowOn(itemRequestSource.ioDispatcher)
            }
            // flowOn moves only the avatar upstream to the IO dispatcher, while onStart and
            // collect run in the caller's context, where state is assigned directly.
            r.onStart { viewModel.state.value = SubscriptionState.Loading }.collect { resource ->
                viewModel.state.value =
                    if (resource is Resource.Success) SubscriptionState.Kid(resource.value, Benefit.values().toList())
                    else SubscriptionState.Error(AppUtils.getErrorMessage(resource))
            }
        } else if (currentAccount is Resource.Success) {
            viewModel.setupForAdult()
        } else {
            viewModel.state.value = SubscriptionState.Error(AppUtils.getErrorMessage(currentAccount))
        }
    }
}
