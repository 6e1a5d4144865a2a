/*
 * Fetches the currency item list from the currency API's getItems and maps the success value with
 * the companion mapper. It emits the Resource to the collector once per invoke call.
 */
package app.wallet.currency

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.CurrencyItemsResponse
import kotlinx.coroutines.flow.FlowCollector

class GetCurrencyItemsListCoroutine(private val dataSource: CurrencyRepositoryImpl) {
    suspend operator fun invoke(fc: FlowCollector<Resource<CurrencyItemsResponse>>) = AppUtils.executeRequest { dataSource.currencyApi.getItems() }
        .mapSuccess(CurrencyItemsResponseMapper)
        .let { fc.emit(it) }

    /**
     * Identity mapping: the response object is emitted unchanged.
     */
    companion object CurrencyItemsResponseMapper : (CurrencyItemsResponse) -> CurrencyItemsResponse {
        override fun invoke(it: CurrencyItemsResponse) = it
    }
}
