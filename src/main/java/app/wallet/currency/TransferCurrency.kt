/*
 * Sends a currency transfer with the given payload and emits one Resource<Unit>, so callers learn
 * only whether it succeeded.
 */
package app.wallet.currency

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.CurrencyTransferPayload
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TransferCurrency @Inject constructor(
    private val repository: CurrencyRepositoryImpl
) : (CurrencyTransferPayload) -> Flow<Resource<Unit>> {
    override fun invoke(payload: CurrencyTransferPayload) = flow {
        emit(
            AppUtils.executeRequest {
                // Each collection repeats the transfer, so collecting this flow twice sends it
                // twice.
                repository.currencyApi.transferCurrency(payload)
            }.mapSuccess { it }
        )
    }
}
