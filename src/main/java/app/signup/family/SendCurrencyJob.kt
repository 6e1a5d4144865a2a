/*
 * Checks the selection and the amount, then sends the currency. The checks run in order: at least
 * one kid is selected, amount is positive, and validationState does not exceed the balance; the
 * first that fails posts a message or InvalidAmountEvent and stops. If all pass, step 1 sends a
 * transfer to every selected kid's id and collects it with MakeTransferCollector, and any other
 * step approves the request with ApproveCurrencyCollector.
 */
package app.signup.family

import app.wallet.transfer.TransferCurrencyEvent
import com.telvero.android.R
import com.telvero.android.domain.wallet.model.CurrencyTransferPayload
import kotlinx.coroutines.flow.flowOn

internal class SendCurrencyJob(private val viewModel: TransferCurrencyViewModel) {

    suspend fun run() {
        val kids = viewModel.kidsList.value
        if (kids.isNullOrEmpty()) {
            viewModel.eventChannel.value = TransferCurrencyEvent.MessageEvent(R.string.error_request_currency_select_kid)
            return
        }
        val amount = viewModel.amount.value ?: 0
        if (amount <= 0) {
            viewModel.eventChannel.value = TransferCurrencyEvent.MessageEvent(R.string.error_request_currency_amount_invalid)
            return
        }
        // Equal values pass: a balance of 20 lets a value of 20 through, while 21 is rejected;
        // null values count as 0.
        if ((viewModel.validationState.value ?: 0) > (viewModel.balance.value ?: 0)) {
            viewModel.eventChannel.value = TransferCurrencyEvent.InvalidAmountEvent
            return
        }
        // Step 1 sends a direct transfer; any other step answers the request from the navigation args
        if (viewModel.sendStep == 1) {
            viewModel.transferRepository
                .repository.transferCurrency(CurrencyTransferPayload(kids.map { it.id }, amount))
                .flowOn(viewModel.dispatchers.defaultDispatcher)
                .collect(MakeTransferCollector(viewModel))
            return
        }
        // When transferArgs is null, request id 0 is sent.
        viewModel.requestRepository
            .repository.fetchItems(viewModel.transferArgs?.requestId ?: 0, amount)
            .flowOn(viewModel.dispatchers.defaultDispatcher)
            .collect(ApproveCurrencyCollector(viewModel, amount))
    }
}
