/*
 * Emits one price-comparison result for itemId, quantity and currency, passing the success body
 * through unchanged.
 */
package marketplace

import app.util2.AppUtils
import kotlinx.coroutines.flow.flow

internal fun getMarketplaceItemPrice(
    service: MarketplaceRepositoryImpl,
    itemId: String,
    quantity: Int,
    currency: String,
) = flow {
    emit(
        AppUtils.executeRequest {
            service.api.priceComparison(itemId, quantity, currency)
        }.mapSuccess { it }
    )
}
