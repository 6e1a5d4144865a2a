/*
 * Loads the currency requests made by one requester and emits them to the collector as domain
 * RequestedCurrency items wrapped in a Resource.
 */
package app.wallet.currency

import app.util2.AppUtils
import com.telvero.android.data.wallet.model.CurrencyRequestEntity
import com.telvero.android.data.wallet.model.CurrencyRequestsResponse
import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.RequestedCurrency
import kotlinx.coroutines.flow.FlowCollector

/**
 * requesterId is nullable and is handed to getCurrencyRequests unchanged.
 */
class GetCurrencyRequestsByRequesterIdCoroutine(private val dataSource: CurrencyRepositoryImpl, val requesterId: Int?) {
    suspend operator fun invoke(fc: FlowCollector<Resource<List<RequestedCurrency>>>) = AppUtils.executeRequest { dataSource.currencyApi.getCurrencyRequests(requesterId) }
        .mapSuccess(CurrencyRequestsMapper)
        .let { fc.emit(it) }

    /**
     * Converts every entity in requests with CurrencyRequestEntity.toModel, keeping their order.
     * An empty requests list yields an empty list, not a failure.
     */
    companion object CurrencyRequestsMapper : (CurrencyRequestsResponse) -> List<RequestedCurrency> {
        override fun invoke(it: CurrencyRequestsResponse) = it.requests.map(CurrencyRequestEntity::toModel)
    }
}
