/*
 * Loads the payment profile for one household member by id, emitting a single Resource from a cold
 * flow that repeats the request on each collection.
 */
package app.wallet.currency

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.PaymentProfile
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetHouseholdMemberPaymentProfile @Inject constructor(
    private val repository: CurrencyRepositoryImpl
) : (Int) -> Flow<Resource<PaymentProfile>> {
    /**
     * The id is passed to getProfile as given; no range check happens here, so any value reaches
     * the API.
     */
    override fun invoke(id: Int) =
        flow<Resource<PaymentProfile>> {
            emit(
                AppUtils.executeRequest {
                    repository.currencyApi.getProfile(id)
                }.mapSuccess { it }
            )
        }
}
