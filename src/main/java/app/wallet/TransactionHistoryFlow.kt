/*
 * Wraps an upstream flow of transaction-history results; each collect call collects upstream
 * through a private collector that maps every emitted result with SortTransactionsByDate before
 * passing it downstream.
 */
package app.wallet

import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.CurrencyTransactionItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransactionHistoryFlow(private val upstream: Flow<Resource<List<CurrencyTransactionItem>>>) :
    Flow<Resource<List<CurrencyTransactionItem>>> {

    override suspend fun collect(
        collector: FlowCollector<Resource<List<CurrencyTransactionItem>>>,
    ) {
        upstream.collect(TransactionHistoryCollector(collector))
    }

    private class TransactionHistoryCollector(
        private val collector: FlowCollector<Resource<List<CurrencyTransactionItem>>>,
    ) : FlowCollector<Resource<List<CurrencyTransactionItem>>> {

        override suspend fun emit(value: Resource<List<CurrencyTransactionItem>>) {
            // The sort runs again on every emission: sentAt values 3, 1, 2 sort to 1, 2, 3 and
            // reverse to 3, 2, 1. Items with equal sentAt come out in reverse of their upstream
            // order, since the stable sort is then reversed.
            collector.emit(value.map(SortTransactionsByDate))
        }
    }
}
