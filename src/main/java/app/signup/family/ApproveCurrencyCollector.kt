/*
 * Turns each result of a currency approval flow into balance changes and one-shot events on
 * TransferCurrencyViewModel.
 */
package app.signup.family

import app.util2.getErrorMessage
import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.PaymentProfile
import kotlinx.coroutines.flow.FlowCollector
import app.wallet.transfer.TransferCurrencyEvent

class ApproveCurrencyCollector(
    private val viewModel: TransferCurrencyViewModel,
    private val requestedAmount: Int
) : FlowCollector<Resource<PaymentProfile>> {
    override suspend fun emit(value: Resource<PaymentProfile>) {
        val resource = value
        viewModel.apply {
            // Any resource that is not Success, not only an explicit error, is reported as an
            // ErrorEvent built from getErrorMessage.
            when (resource) {
                is Resource.Success -> {
                    // A missing balance counts as 0, so balance 100 with a request of 30 gives 70,
                    // while a null balance with a request of 30 gives -30. The cache is cleared
                    // and the approval logged before SuccessEvent is posted, so anything reacting
                    // to the event sees the updated balance.
                    val currentBalance = balance.value ?: 0
                    balance.value = currentBalance - requestedAmount
                    paymentRepository.repository.clearCache()
                    transactionRepository.logWalletCurrencyApproval(
                        requestedAmount,
                        transferArgs?.itemType
                    )
                    eventChannel.value = TransferCurrencyEvent.SuccessEvent(requestedAmount)
                }
                else -> eventChannel.value = TransferCurrencyEvent.ErrorEvent(resource.getErrorMessage())
            }
        }
    }
}
