/*
 * Collects the payment profile flow and copies each successful profile into paymentProfileLiveData
 * as a loaded state.
 */
package app.dialog.welcome

import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.wallet.model.PaymentProfile
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

class WalletBalanceCoroutine(private val viewModel: MarketplaceViewModel) {
    suspend fun run() {
        // Only the upstream runs on the default dispatcher; emit stays on the caller's
        // viewModelScope context, where setting value directly is allowed.
        viewModel.paymentProfileSource.paymentProfile()
            .flowOn(viewModel.userRepository.defaultDispatcher)
            .collect(BalanceCollector())
    }

    inner class BalanceCollector : FlowCollector<Resource<PaymentProfile>> {
        override suspend fun emit(value: Resource<PaymentProfile>) {
            if (value is Resource.Success) {
                viewModel.paymentProfileLiveData.value = LoadableState.Success(value.value)
            }
        }
    }
}
