/*
 * Logs a marketplace currency-request event for an item by running a
 * MarketplaceCurrencyRequestContinuation on the analytics interactor's coroutine context.
 */
package wallet.request

import analytics2.MarketplaceCurrencyRequestContinuation
import kotlinx.coroutines.withContext
import app.ui.StickerCategory

class LogMarketplaceAnalyticsAction(
    private val viewModel: RequestCurrencyViewModel,
    private val itemId: String,
    private val analyticsEvent: StickerCategory?
) {
    suspend fun logMarketplaceAnalytics() {
        val analyticsInteractor = viewModel.requestRepository.analyticsInteractor
        val continuation = analyticsInteractor.coroutineContext
        // Without an item type there is nothing to log.
        withContext(
            continuation
        ) {
            // The trailing () invokes the object once it is built. The elvis return leaves the
            // block before it is constructed.
            MarketplaceCurrencyRequestContinuation(
                analyticsInteractor,
                itemId,
                analyticsEvent ?: return@withContext
            )()
        }
    }
}
