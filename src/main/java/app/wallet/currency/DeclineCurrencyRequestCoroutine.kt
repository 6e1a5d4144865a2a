/*
 * Dismisses a currency request by id through the currency API's dismissRequest. It emits the
 * Unit-typed Resource to the collector after mapSuccess.
 */
package app.wallet.currency

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.FlowCollector

class DeclineCurrencyRequestCoroutine(private val dataSource: CurrencyRepositoryImpl, val id: Int) {
    suspend operator fun invoke(fc: FlowCollector<Resource<Unit>>) = AppUtils.executeRequest { dataSource.currencyApi.dismissRequest(id) }
        .mapSuccess(DeclineCurrencyRequestMapper)
        .let { fc.emit(it) }

    /**
     * The Unit result is returned as is.
     */
    companion object DeclineCurrencyRequestMapper : (Unit) -> Unit {
        override fun invoke(responseData: Unit) = responseData
    }
}
