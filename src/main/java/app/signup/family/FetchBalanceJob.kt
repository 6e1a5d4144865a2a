/*
 * Streams the payment profile on the default dispatcher and writes each emitted balance into the
 * view model's balance LiveData, through a nested collector that turns any non-success emission
 * into 0.
 */
package app.signup.family

import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.PaymentProfile
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

internal class FetchBalanceJob(private val viewModel: TransferCurrencyViewModel) {

    suspend fun run() {
        viewModel.paymentRepository.paymentProfile()
            .flowOn(viewModel.dispatchers.defaultDispatcher)
            .collect(FetchBalanceJob.BalanceCollector(viewModel))
    }

    private class BalanceCollector(private val viewModel: TransferCurrencyViewModel) : FlowCollector<Resource<PaymentProfile>> {
        override suspend fun emit(value: Resource<PaymentProfile>) {
            // A loading or error emission therefore sets the balance to 0.
            val balance = (value as? Resource.Success)?.value?.balance ?: 0
            viewModel.balance.value = balance
        }
    }
}
