/*
 * Thin facade over WalletService: the profile flow comes from fetchPurchases, refresh events from
 * balanceFlow, and reset calls refreshWallet; nothing is cached here.
 */
package app.wallet

import app.ui.ActionFlow
import app.wallet2.WalletService
import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.PaymentProfile
import kotlinx.coroutines.flow.Flow

class PaymentProfileSource(val repository: WalletService) {

    fun paymentProfile(): Flow<Resource<PaymentProfile>> = repository.fetchPurchases()

    fun refreshEvents(): ActionFlow<Unit> = repository.balanceFlow()

    fun reset() {
        repository.refreshWallet()
    }

}
