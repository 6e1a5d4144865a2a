/*
 * Turns a stream of backend currency-item responses into a stream of purchasable items. Successful
 * responses are paired with store prices through GetPurchasableCurrencyItems, and other responses
 * pass through mapError, so each upstream value yields one downstream value.
 */
package app.storeproduct.interactor

import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.CurrencyItemsResponse
import app.ui.helpers.PurchasableCurrencyItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PurchasableCurrencyItemsFlow(
    private val fetchCurrencyItems: Flow<Resource<CurrencyItemsResponse>>,
    private val getPurchasableList: GetPurchasableCurrencyItems,
) : Flow<Resource<List<PurchasableCurrencyItem>>> {
    override suspend fun collect(collector: FlowCollector<Resource<List<PurchasableCurrencyItem>>>) {
        // The mapping call suspends inside the upstream collection, so a slow store fetch delays
        // handling of the next response.
        fetchCurrencyItems.collect { response ->
            collector.emit(
                when (response) {
                    is Resource.Success -> getPurchasableList.mapToPurchasableItems(response.value.currencyItems)
                    else -> response.mapError()
                },
            )
        }
    }
}
