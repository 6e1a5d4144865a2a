/*
 * Fetches the transfer history for one requester via getTransferHistory and emits its transaction
 * items inside a Resource.
 */
package app.wallet.currency

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.CurrencyTransactionItem
import com.telvero.android.domain.wallet.model.CurrencyTransactionResponse
import kotlinx.coroutines.flow.FlowCollector

class GetCurrencyTransactionHistoryByRequesterIdCoroutine(private val dataSource: CurrencyRepositoryImpl, val requesterId: Int) {
    suspend operator fun invoke(fc: FlowCollector<Resource<List<CurrencyTransactionItem>>>) = AppUtils.executeRequest { dataSource.currencyApi.getTransferHistory(requesterId) }
        .mapSuccess(CurrencyTransactionHistoryMapper)
        .let { fc.emit(it) }

    /**
     * Returns the response's currencyTransactions list as is. No entity-to-model step is needed
     * because the response type already holds domain CurrencyTransactionItem values.
     */
    companion object CurrencyTransactionHistoryMapper : (CurrencyTransactionResponse) -> List<CurrencyTransactionItem> {
        override fun invoke(it: CurrencyTransactionResponse) = it.currencyTransactions
    }
}
