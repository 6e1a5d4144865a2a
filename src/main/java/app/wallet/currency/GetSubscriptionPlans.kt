/*
 * Loads the available subscription plans as a single-emission cold flow, with no conversion of the
 * response.
 */
package app.wallet.currency

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.SubscriptionPlansResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetSubscriptionPlans @Inject constructor(
    private val repository: CurrencyRepositoryImpl
) : () -> Flow<Resource<SubscriptionPlansResponse>> {
    override fun invoke(): Flow<Resource<SubscriptionPlansResponse>> = flow {
        emit(
            AppUtils.executeRequest(repository.currencyApi::getSubscriptionPlans).mapSuccess { it }
        )
    }
}
