/*
 * Fetches the caller's own payment profile via getOwnProfile as a cold flow; every collector
 * triggers a fresh request and receives exactly one Resource.
 */
package app.wallet.currency

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.PaymentProfile
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetCurrentUserPaymentProfile @Inject constructor(
    private val repository: CurrencyRepositoryImpl
) : () -> Flow<Resource<PaymentProfile>> {
    override fun invoke(): Flow<Resource<PaymentProfile>> = flow {
        emit(
            AppUtils.executeRequest {
                // mapSuccess { it } passes the result through unchanged, so this call must already
                // yield a PaymentProfile.
                repository.currencyApi.getOwnProfile()
            }.mapSuccess { it }
        )
    }
}
