/*
 * Requests timestamps for a currency request and emits a Resource holding an ItemRequest or null.
 * The nullable id and approved strings are passed straight to getRequestTimestamps without any
 * checks.
 */
package app.wallet.currency

import app.util2.AppUtils
import com.telvero.android.data.common.model.ItemRequestEntity
import com.telvero.android.data.wallet.model.CurrencyRequestTimestampsResponse
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.ItemRequest
import kotlinx.coroutines.flow.FlowCollector

class GetCurrencyRequestTimestampsCoroutine(private val dataSource: CurrencyRepositoryImpl, val id: String?, val approved: String?) {
    suspend operator fun invoke(fc: FlowCollector<Resource<ItemRequest?>>) = AppUtils.executeRequest { dataSource.currencyApi.getRequestTimestamps(id, approved) }
        .mapSuccess(CurrencyRequestTimestampsMapper)
        .let { fc.emit(it) }

    /**
     * Converts the nested currencyRequestTimestamps entity with ItemRequestEntity.toModel. When
     * that field is null, the success data is null rather than a failure, so collectors must
     * handle a Success that carries null data.
     */
    companion object CurrencyRequestTimestampsMapper : (CurrencyRequestTimestampsResponse) -> ItemRequest? {
        override fun invoke(it: CurrencyRequestTimestampsResponse) = it.currencyRequestTimestamps?.let(ItemRequestEntity::toModel)
    }
}
