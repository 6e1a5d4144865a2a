/*
 * Wraps an upstream flow of currency-request results so that each collect call collects upstream
 * anew through a private collector, which rewrites values before handing them downstream. For a
 * Success, each currency with a linked item gets that item's thumbAssets filled by the
 * interactor's thumbnailMapper parsing the item's thumbnailURL.
 */
package app.wallet

import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.RequestedCurrency
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrencyRequestsFlow(
    private val upstream: Flow<Resource<List<RequestedCurrency>>>,
    private val interactor: CurrencyRequestsInteractor,
) : Flow<Resource<List<RequestedCurrency>>> {

    override suspend fun collect(
        collector: FlowCollector<Resource<List<RequestedCurrency>>>
    ) {
        upstream.collect(CurrencyRequestsCollector(collector, interactor))
    }

    private class CurrencyRequestsCollector(
        private val collector: FlowCollector<Resource<List<RequestedCurrency>>>,
        private val interactor: CurrencyRequestsInteractor,
    ) : FlowCollector<Resource<List<RequestedCurrency>>> {

        override suspend fun emit(value: Resource<List<RequestedCurrency>>) {
            // Non-Success results are forwarded as they are; only a Success is rebuilt with a new
            // list.
            val mapped = if (value !is Resource.Success) value else Resource.Success(
                value.value.map { currency ->
                    val item = currency.linkedItem
                    // Currencies without a linked item are kept as the same object; the others are
                    // copied, so upstream items are not changed.
                    if (item == null) currency else currency.copy(
                        linkedItem = item.copy(thumbAssets = interactor.thumbnailMapper.parseAssets(item.thumbnailURL))
                    )
                }
            )
            collector.emit(mapped)
        }
    }
}
