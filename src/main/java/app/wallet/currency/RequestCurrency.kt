/*
 * Submits a currency request built from the given CurrencyRequesting and emits one Resource
 * carrying the created request's timestamps as an ItemRequest.
 */
package app.wallet.currency

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.ItemRequest
import com.telvero.android.domain.wallet.model.CurrencyRequesting
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RequestCurrency @Inject constructor(
    private val repository: CurrencyRepositoryImpl
) : (CurrencyRequesting) -> Flow<Resource<ItemRequest?>> {
    override fun invoke(requesting: CurrencyRequesting) = flow {
        emit(
            AppUtils.executeRequest {
                repository.currencyApi.createRequest(requesting)
            }.mapSuccess { it.currencyRequestTimestamps?.toModel() }
        )
    }
}
