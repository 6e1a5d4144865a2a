package wallet.request

import analytics2.MarketplaceCurrencyRequestContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.ui.StickerCategory

class LogMarketplaceAnalyticsAction(
    private val viewModel: RequestCurrencyViewModel,
    private val itemId: String,
    private val analyticsEvent: StickerCategory?
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun logMarketplaceAnalytics() {
        val analyticsInteractor = viewModel.requestRepository.analyticsInteractor
        // Logging runs on the interactor's context, and this call suspends until the block
        // finishes.
        val continuation = analyticsInteractor.analyticsContext()
        // The request block is a prebuilt suspend lambda run on the interactor's context
        withContext(
            continuation,
            MarketplaceCurrencyRequestContinuation(
                analyticsInteractor,
                itemId,
                analyticsEvent,
                null
            ) as suspend CoroutineScope.() -> Unit
        )
    }
}
