package wallet.request

import analytics2.WalletCurrencyRequestContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class LogWalletRequestAnalyticsAction(
    private val viewModel: RequestCurrencyViewModel,
    private val amount: Int
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun logWalletRequestAnalytics() {
        // This suspends until the block finishes on the repository's context, then resumes on the
        // caller's.
        val continuation = viewModel.currencyRepository.analyticsContext()
        // The request block is a prebuilt suspend lambda run on the repository's context
        withContext(
            continuation,
            WalletCurrencyRequestContinuation(
                viewModel.currencyRepository,
                amount,
                null
            ) as suspend CoroutineScope.() -> Unit
        )
    }
}
