/*
 * Retrieves the payment profiles of the whole household in one request; the flow emits exactly one
 * Resource holding the unchanged PaymentProfilesResponse on success.
 */
package app.wallet.currency

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.PaymentProfilesResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetHouseholdPaymentProfiles @Inject constructor(
    private val repository: CurrencyRepositoryImpl
) : () -> Flow<Resource<PaymentProfilesResponse>> {
    /**
     * The explicit flow type argument fixes the emitted type, because invoke declares no return
     * type of its own.
     */
    override fun invoke() =
        flow<Resource<PaymentProfilesResponse>> {
            emit(
                AppUtils.executeRequest {
                    repository.currencyApi.getFamilyProfiles()
                }.mapSuccess { it }
            )
        }
}
