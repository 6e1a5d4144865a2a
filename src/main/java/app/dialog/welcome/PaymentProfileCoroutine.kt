/*
 * Re-runs WalletBalanceCoroutine on each refresh event, each in its own viewModelScope job, so the
 * payment profile is reloaded after every refresh.
 */
package app.dialog.welcome

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PaymentProfileCoroutine(private val viewModel: MarketplaceViewModel) {
    suspend fun run(scope: CoroutineScope) {
        viewModel.paymentProfileSource.refreshEvents().observe(scope) {
            viewModel.viewModelScope.launch {
                WalletBalanceCoroutine(viewModel).run()
            }
        }
    }
}
