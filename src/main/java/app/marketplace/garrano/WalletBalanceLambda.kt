package app.marketplace.garrano

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun GarraNoDetailsViewModel.WalletBalanceLambda(scope: CoroutineScope) {
    // Each refresh event launches another MarketplaceRepositoryImpl job while scope is active.
    paymentProfileSource.refreshEvents().collectIn(scope) {
        viewModelScope.launch { MarketplaceRepositoryImpl() }
    }
}
