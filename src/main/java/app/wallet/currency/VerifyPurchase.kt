/*
 * Sends purchase verification data to refreshCurrencyProfile and emits one Resource with the
 * resulting PaymentProfile, so callers get the updated profile from the same call.
 */
package app.wallet.currency

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.PaymentProfile
import com.telvero.android.domain.wallet.model.PurchaseVerification
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class VerifyPurchase @Inject constructor(
    private val repository: CurrencyRepositoryImpl
) : (PurchaseVerification) -> Flow<Resource<PaymentProfile>> {
    override fun invoke(verification: PurchaseVerification) = flow {
        emit(
            AppUtils.executeRequest {
                // Nothing is cached here; every new collection makes a new verification request.
                repository.currencyApi.refreshCurrencyProfile(verification)
            }.mapSuccess { it }
        )
    }
}
