/*
 * Approves a currency request by sending id and approved to the currency API's approveRequest. It
 * runs the outcome through mapSuccess with the companion mapper and emits the resulting Resource
 * to the given collector.
 */
package app.wallet.currency

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.PaymentProfile
import kotlinx.coroutines.flow.FlowCollector

class ApproveCurrencyRequestCoroutine(private val dataSource: CurrencyRepositoryImpl, val id: Int, val approved: Int) {
    suspend operator fun invoke(fc: FlowCollector<Resource<PaymentProfile>>) = AppUtils.executeRequest { dataSource.currencyApi.approveRequest(id, approved) }
        .mapSuccess(PaymentProfileMapper)
        .let { fc.emit(it) }

    /**
     * Returns the profile unchanged, so the emitted data is exactly what the API produced.
     */
    companion object PaymentProfileMapper : (PaymentProfile) -> PaymentProfile {
        override fun invoke(it: PaymentProfile) = it
    }
}
