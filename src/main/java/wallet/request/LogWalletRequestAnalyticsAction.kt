/*
 * Logs a wallet currency-request event for amount on the currency repository's coroutine context.
 */
package wallet.request

import analytics2.WalletCurrencyRequestContinuation
import kotlinx.coroutines.withContext

class LogWalletRequestAnalyticsAction(
    private val viewModel: RequestCurrencyViewModel,
    private val amount: Int
) {
    suspend fun logWalletRequestAnalytics() {
        val continuation = viewModel.currencyRepository.coroutineContext
        withContext(
            continuation
        ) {
            // This is called with currencyRepository as its receiver, inside that interactor's own
            // context.
            viewModel.currencyRepository.WalletCurrencyRequestContinuation(
                amount
            )
        }
    }
}
