/*
 * Handles each result of the direct transfer flow: a failure posts an ErrorEvent, while a success
 * lowers the local balance, resets the payment repository, logs the transfer to analytics and
 * posts a SuccessEvent with the amount.
 */
package app.signup.family

import app.ui.SingleLiveEvent
import app.util2.AppUtils
import app.wallet.transfer.TransferCurrencyEvent
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class MakeTransferCollector(private val viewModel: TransferCurrencyViewModel) :
    FlowCollector<Resource<Unit>> {
    override suspend fun emit(value: Resource<Unit>) {
        handleResult(value)
    }

    suspend fun handleResult(resource: Resource<Unit>)  {
        val event :  SingleLiveEvent<TransferCurrencyEvent> = viewModel.eventChannel
        if (resource !is Resource.Success) { event.value  =TransferCurrencyEvent.ErrorEvent(AppUtils.getErrorMessage(resource))
            return
        }
        // Deducts validationState's value, with 0 when it is null; for example, a balance of 50
        // and a value of 20 leave 30.
        val amount = viewModel.validationState.value ?: 0
        viewModel.balance.value = (viewModel.balance.value ?: 0) - amount
        viewModel.paymentRepository.reset()
        viewModel.transactionRepository
            .logWalletCurrencyTransfer(
                amount = amount,
                kidsCount = (viewModel.kidsList.value ?: emptyList()).size
            )
        event.value  = TransferCurrencyEvent.SuccessEvent(amount)
    }

}
